/*
 * Binds the current game role to a phone number, or changes the bound number when the launching
 * intent says the role is already bound. Each flow has two steps. First the user enters a phone
 * number and taps its button: the number is checked with isMobileNO, a code is requested through
 * SdkManager.requestCode, and a BindRoleDialogLauncher dialog reports the result. Then the user
 * enters the code: a RoleBindInfo is built from SdkManager role data and the cached login openid,
 * and is sent with bindRole. phoneNo and oldPhoneNo are saved in the first step and read in the
 * second. The back key is swallowed, so the close button or a success dialog are the only exits.
 */
package cn.mibetia.supersdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.mibetia.supersdk.callback.BindResultCallback;
import cn.mibetia.supersdk.callback.DownloadCallback;
import cn.mibetia.supersdk.channel.support.ResourceIds;
import cn.mibetia.supersdk.config.BindRoleDialogLauncher;
import cn.mibetia.supersdk.config.SdkManager;
import cn.mibetia.supersdk.config.SessionCache;
import cn.mibetia.supersdk.model.BindAction;
import cn.mibetia.supersdk.model.RoleBindInfo;
import cn.mibetia.supersdk.model.SendCodeType;
import cn.mibetia.supersdk.ui.BindRoleView;
import cn.mibetia.supersdk.ui.ViewUtils;
import cn.mibetia.supersdk.openinternal.LogUtil;
import cn.mibetia.supersdk.util.StringUtils;

/**
 * 类名： BindRoleActivity.java<br>
 * 功能说明：帮定角色页面,包含第一次绑定，已经绑定，修改绑定三部分，加载相应的布局，逻辑
 */
public class BindRoleActivity extends Activity {

	/**
	 * Intent extra key. When true, the modify layout is used, and closing the screen reports
	 * roleHasBinded instead of bindCancel.
	 */
	public static final String IS_ROLE_HAS_BIND = "IS_ROLE_HAS_BIND";

	/**
	 * Created and cleared only inside UI-thread runnables posted by showLoading and hideLoading.
	 */
	private ProgressDialog loadingDialog = null;// 加载框
	private BindRoleView bindRoleView;// 绑定角色页面view
	/**
	 * Read by the code step. The first-bind flow stores it only after validation, but the modify
	 * flow stores whatever was typed before checking it. It stays null if no phone step has run.
	 */
	private String phoneNo;// 手机号
	private String oldPhoneNo;// 旧手机号
	private Context context;// 上下文引用
	/**
	 * Set once in onCreate from the intent. It chooses the layout, the button that changes
	 * background, and the callback sent on close.
	 */
	private boolean hasBound = false; //角色已经绑定过了

	/**
	 * 是否已切换获取验证码按钮的背景
	 */
	private boolean codeRequested = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		
		// A missing extra defaults to false, which selects the first-bind layout.
		hasBound = getIntent().getBooleanExtra(IS_ROLE_HAS_BIND, false);
		
		// The view receives hasBound to pick its layout, but listeners are attached below to the
		// buttons of both layouts.
		bindRoleView = new BindRoleView(this,hasBound);
		this.setContentView(bindRoleView);
		bindListeners();

	}

	/**
	 * 首次请求验证码时切换获取验证码按钮的背景
	 */
	private void switchCodeButtonBackground() {
		// This guard makes the background swap happen at most once per activity instance, even
		// across repeated code requests.
		if (codeRequested)
			return;
		codeRequested = true;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the phone button of the layout that matches hasBound gets the
				// normal/pressed state drawable.
				ViewUtils
						.setButtonBackground(
								(hasBound ? bindRoleView.getBindRoleOfModifyBindLayout()
										: bindRoleView.getBindRoleOfFirstBindLayout())
										.getInputPhoneNoLayout().getBtn(),
								ViewUtils
										.createStateDrawable(
												context.getResources()
														.getDrawable(
																ResourceIds.DrawableRes.codeBtnBgNormal),
												context.getResources()
														.getDrawable(
																ResourceIds.DrawableRes.codeBtnBgPressed)));
			}
		});
	}

	private void bindListeners() {

		bindRoleView.getCloseBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener registered, the screen still finishes but nobody is notified.
				if(SdkManager.getInstance().getListener() != null) {
					BindRoleActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if(hasBound) {
								SdkManager.getInstance().getListener().roleHasBinded();
							}else {
								SdkManager.getInstance().getListener().bindCancel();
							}
						}
					});
				}
				// onClick already runs on the UI thread, so runOnUiThread runs the runnable at
				// once and the listener is notified before finish.
				BindRoleActivity.this.finish();
			}
		});
		// 第一次绑定手机号码输入框对应的布局
		// 绑定按钮点击事件
		bindRoleView.getBindRoleOfFirstBindLayout().getInputPhoneNoLayout()
				.getBtn().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 获取输入的电话号码
						String telephoneNo = bindRoleView
								.getBindRoleOfFirstBindLayout()
								.getInputPhoneNoLayout().getEt().getText()
								.toString();

						// 判断号码是否合法
						if (isMobileNO(telephoneNo)) {
							// showLoading dismisses any dialog that is already open before
							// creating a new one, so repeated taps do not stack spinners.
							showLoading();
							switchCodeButtonBackground();
							// Saved for the later bind request and for the dialog text in
							// onSuccess.
							phoneNo = telephoneNo;

							// 请求验证码
							SdkManager.getInstance().requestCode(context, telephoneNo,
									SendCodeType.bind, new DownloadCallback() {

										@Override
										public void onSuccess(String result) {
											hideLoading();
											BindRoleDialogLauncher
													.showBindRoleDialog(
															context,
															BindRoleDialogLauncher.DialogType.TipsSendCode,
															phoneNo, null);
										}

										@Override
										public void onFail(String error) {
											hideLoading();
											// On failure the same TipsSendCode dialog type is
											// shown, but with an empty phone string instead of the
											// number.
											BindRoleDialogLauncher
													.showBindRoleDialog(
															context,
															BindRoleDialogLauncher.DialogType.TipsSendCode,
															"", null);
										}
									});
						} else {
							// 电话号码不合法，给与提示
							Toast.makeText(context, "手机号码不合法，请重新输入！",
									Toast.LENGTH_LONG).show();
						}
					}
				});

		// 第一次绑定，验证码按钮点击事件
		bindRoleView.getBindRoleOfFirstBindLayout().getInputCodeLayout()
				.getBtn().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String inputCode = bindRoleView
								.getBindRoleOfFirstBindLayout()
								.getInputCodeLayout().getEt().getText()
								.toString();
						// Only emptiness is checked here. The server decides whether the code is
						// correct.
						if (!StringUtils.isEmpty(inputCode)) {

							// 重新加载请求框
							showLoading();
							// The argument order is action, server id, new phone, old phone (empty
							// when binding for the first time), openid, role name, level, code,
							// custom info. Role info and the cached login are dereferenced
							// directly, so if either is null this throws a NullPointerException.
							RoleBindInfo info = new RoleBindInfo(
									BindAction.bind, SdkManager.getInstance()
											.getRoleInfo().getServerid(),
									phoneNo, "", SessionCache
											.getInstance().getLogin(context)
											.getOpenid(), SdkManager.getInstance().getRoleInfo()
											.getRolename(), SdkManager.getInstance()
											.getRoleInfo().getRoleLevel(),
									inputCode, SdkManager.getInstance()
											.getRoleInfo().getCustominfo());
							SdkManager.getInstance().bindRole(context, info, new BindResultCallback() {

								@Override
								public void onSuccess() {
									// 绑定成功
									hideLoading();
									// The listener is run by the dialog activity when its button
									// is tapped. Only then are bindSuccess sent and this screen
									// finished.
									BindRoleDialogLauncher
											.showBindRoleDialog(
													context,
													BindRoleDialogLauncher.DialogType.VeritySuccess,
													"", new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															BindRoleActivity.this.runOnUiThread(new Runnable() {
																
																@Override
																public void run() {
																	if(SdkManager.getInstance().getListener() != null) {
																		SdkManager.getInstance().getListener().bindSuccess();
																	}
																}
															});
															BindRoleActivity.this
																	.finish();
														}
													});
								}

								// On failure the dialog has no listener, so this screen stays open
								// and the user can retry.
								@Override
								public void onFail(String failString) {
									hideLoading();
									BindRoleDialogLauncher
											.showBindRoleDialog(
													context,
													BindRoleDialogLauncher.DialogType.VerityFail,
													"", null);
								}
							});
						} else {
							Toast.makeText(context, "验证码不合法，请重新输入！",
									Toast.LENGTH_LONG).show();
						}

					}
				});

		// 已经绑定过，改绑手机
		// 改绑按钮点击事件
		bindRoleView.getBindRoleOfModifyBindLayout().getInputPhoneNoLayout()
				.getBtn().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 获取新的电话号码
						String newTelePhone = bindRoleView
								.getBindRoleOfModifyBindLayout()
								.getInputPhoneNoLayout().getEt().getText()
								.toString();

						// 获取旧的电话号码
						String oldTelephone = bindRoleView
								.getBindRoleOfModifyBindLayout()
								.getInputOldPhoneNoLayout().getEt().getText()
								.toString();
						// Both numbers are stored before validation, so they are overwritten even
						// when the check below fails.
						phoneNo = newTelePhone;
						oldPhoneNo = oldTelephone;
						if (isMobileNO(phoneNo) && isMobileNO(oldPhoneNo)) {
							showLoading();
							switchCodeButtonBackground();
							// 请求验证码

							SdkManager.getInstance().requestCode(context, phoneNo,
									SendCodeType.bind, new DownloadCallback() {

										@Override
										public void onSuccess(
												String result) {
											hideLoading();
											BindRoleDialogLauncher
													.showBindRoleDialog(
															context,
															BindRoleDialogLauncher.DialogType.TipsSendCode,
															phoneNo, null);
										}

										@Override
										public void onFail(String error) {
											hideLoading();
											BindRoleDialogLauncher
													.showBindRoleDialog(
															context,
															BindRoleDialogLauncher.DialogType.TipsSendCode,
															"", null);
										}
									});
						} else {
							// 提示输入合法手机号码
							Toast.makeText(context, "请输入正确的手机号码！",
									Toast.LENGTH_LONG).show();
							// The new number is tested first, so when both numbers are invalid
							// only the new-number message is logged.
							if (!isMobileNO(phoneNo)) {
								LogUtil.i("", "新手机号码不合法");
							} else if (!isMobileNO(oldPhoneNo)) {
								LogUtil.i("", "旧手机号码不合法");
							} else {
								LogUtil.i("", "手机号码不合法！");
							}
						}

					}
				});
		// 改绑验证码按钮点击事件
		bindRoleView.getBindRoleOfModifyBindLayout().getInputCodeLayout()
				.getBtn().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String code = bindRoleView
								.getBindRoleOfModifyBindLayout()
								.getInputCodeLayout().getEt().getText()
								.toString();
						if (StringUtils.isEmpty(code)) {
							// 输入合法的验证码
							Toast.makeText(context, "验证码不合法，请重新输入！",
									Toast.LENGTH_LONG).show();
						} else {
							showLoading();
							// Same layout as the first bind, but with changeBindPhone and the old
							// number filled in.
							RoleBindInfo info = new RoleBindInfo(
									BindAction.changeBindPhone, SdkManager.getInstance()
											.getRoleInfo().getServerid(),
									phoneNo, oldPhoneNo, SessionCache
											.getInstance().getLogin(context)
											.getOpenid(), SdkManager.getInstance().getRoleInfo()
											.getRolename(), SdkManager.getInstance().getRoleInfo()
											.getRoleLevel(), code, SdkManager.getInstance()
											.getRoleInfo().getCustominfo());
							SdkManager.getInstance().bindRole(context, info, new BindResultCallback() { //绑定

								@Override
								public void onSuccess() {
									// 绑定成功
									hideLoading();
									// A successful rebind reports roleHasBinded, not bindSuccess,
									// once the dialog button is tapped.
									BindRoleDialogLauncher.showBindRoleDialog(context,
											BindRoleDialogLauncher.DialogType.VeritySuccess, "",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													BindRoleActivity.this.runOnUiThread(new Runnable() {
														
														@Override
														public void run() {
															if(SdkManager.getInstance().getListener() != null) {
																SdkManager.getInstance().getListener().roleHasBinded();
															}
														}
													});
													BindRoleActivity.this
															.finish();
												}
											});
								}

								@Override
								public void onFail(String failString) {
									hideLoading();
									BindRoleDialogLauncher
											.showBindRoleDialog(
													context,
													BindRoleDialogLauncher.DialogType.VerityFail,
													"", null);
								}
							});
						}
					}
				});
	}

	/**
	 * The only checks are length 11 and a leading "1". Digits are not checked, so "1abcdefghij"
	 * passes. "12345" fails, and null fails.
	 */
	public static boolean isMobileNO(String mobiles) {

		LogUtil.i("", "mobiles = " + mobiles);

		if (mobiles != null) {
			if (mobiles.length() == 11 && mobiles.startsWith("1")) {
				return true;
			}
		}
		return false;
	}

	protected void showLoading() {
		// Both calls post to the UI thread in order. The old dialog is therefore dismissed before
		// the new one is assigned, whichever thread calls this.
		hideLoading();
		this.runOnUiThread(new Runnable() {
			public void run() {
				loadingDialog = new ProgressDialog(context,
						ResourceIds.StyleRes.loadingDialog);
				loadingDialog.setMessage("正在加载...");
				loadingDialog.setIndeterminate(false);
				// The dialog cannot be cancelled, so it stays until hideLoading runs from a
				// request callback.
				loadingDialog.setCancelable(false);
				loadingDialog.setIndeterminateDrawable(getResources()
						.getDrawable(ResourceIds.DrawableRes.loadingAnim));
				loadingDialog.show();
			}
		});
	}

	protected void hideLoading() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				// The null check makes extra hide calls harmless, for example a callback arriving
				// after a dialog has already been dismissed.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		});
	}

	// 重写onKeyDown方法，屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the activity is not finished by default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
