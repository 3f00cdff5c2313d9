/*
 * Shows a login screen with a fixed list of test accounts, builds a login record from the chosen
 * account and reports the result to the listener held by SuperThirdSdk. onCreate inflates the
 * layout found through ResourceIds, so those ids must already be loaded, then reads the login type
 * from the intent, fills the views and binds one shared click handler. The left button logs in
 * through SuperSdkUtil.unionLogin; the centre button, right button and back key report cancel or
 * failure; the switch button picks another account. Type 0 means first login; any other value
 * means account switching.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mibetia.supersdk.channel.support.Md5Util;
import cn.mibetia.supersdk.channel.support.ResourceIds;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;
import cn.mibetia.supersdk.openinternal.SuperUnionLoginListener;

/**
 * 默认渠道的模拟登录界面
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = LoginActivity.class.getSimpleName();
	public static final String LOGIN_TYPE_TAG = "LOGIN_TYPE_TAG";
	public static final String INTENT_ACTIVE = "intent_active";
	private RelativeLayout contentView;
	private TextView usernameTv;
	private TextView pwdTv;
	private TextView versionTv;
	private Button leftBtn;
	private Button rightBtn;
	private Button centerBtn;
	private Button switchAccountBtn;
	private ImageView bottomLogoIv;
	private int loginType = 0;
	/**
	 * Index of the account whose login last succeeded; static, so it outlives this activity
	 * instance and preselects the same account the next time the screen opens.
	 */
	private static int lastSelectedIndex = 0;
	/**
	 * Index picked in the account dialog; it is copied into lastSelectedIndex only after a
	 * successful login.
	 */
	private int selectedIndex = lastSelectedIndex;
	private CharSequence[] accountNames = new String[] { "Ewan10000",
			"Ewan10001", "Ewan10002", "Ewan10003", "Ewan10004", "Ewan10005",
			"Ewan10006", "Ewan10007", "Ewan10008", "Ewan10009", "Ewan10010",
			"Ewan10011", "Ewan10012", "Ewan10013", "Ewan10014(32位)",
			"Ewan10015(32位)", "Ewan10016(32位)", "Ewan10017(32位)",
			"Ewan10018(32位)", "Ewan10019(32位)" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		contentView = (RelativeLayout) LayoutInflater.from(this).inflate(
				ResourceIds.LayoutRes.loginLayoutId, null, false);
		setContentView(contentView);
		// Defaults to 0 when the intent carries no type, which selects first-login mode.
		loginType = getIntent().getIntExtra(LOGIN_TYPE_TAG, 0);
		initViews();
		bindListeners();

	}

	protected void initViews() {
		usernameTv = (TextView) contentView
				.findViewById(ResourceIds.IdRes.usernameId);
		pwdTv = (TextView) contentView.findViewById(ResourceIds.IdRes.pwdId);
		versionTv = (TextView) contentView
				.findViewById(ResourceIds.IdRes.sdkVersionId);
		leftBtn = (Button) contentView.findViewById(ResourceIds.IdRes.leftBtnId);
		centerBtn = (Button) contentView
				.findViewById(ResourceIds.IdRes.centerBtnId);
		rightBtn = (Button) contentView
				.findViewById(ResourceIds.IdRes.rightBtnId);
		switchAccountBtn = (Button) contentView
				.findViewById(ResourceIds.IdRes.switchAccountBtnId);
		bottomLogoIv = (ImageView) contentView
				.findViewById(ResourceIds.IdRes.bottomLogoId);
		Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息 
		int ori = mConfiguration.orientation; //获取屏幕方向 
		// In landscape the bottom logo is set to GONE, so it also gives up its layout space.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			//横屏 
			bottomLogoIv.setVisibility(View.GONE);
		}
		
		usernameTv.setText("Ewan" + SuperThirdSdk.getInstance().getInitInfo().getAppId());
		pwdTv.setText("ew" + SuperThirdSdk.getInstance().getInitInfo().getAppId());
		// The username shown comes from the last successful account and replaces the text set just
		// above.
		usernameTv.setText(accountNames[lastSelectedIndex].toString());
		versionTv.setText("版本ID："+SuperSdkUtil.getSuperSdkVersionCode()+"(min:"+SuperSdkUtil.getSuperSdkMinVersion()+")");
		// Any nonzero type relabels the three buttons as switch success, cancel switch and switch
		// failure.
		if (loginType != 0) {
			leftBtn.setText("切换成功");
			centerBtn.setText("取消切换");
			rightBtn.setText("切换失败");
		}
	}

	private void bindListeners() {
		leftBtn.setOnClickListener(this);
		centerBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		switchAccountBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(leftBtn)) {
			String username = usernameTv.getText().toString();
			String openid;
			// Names longer than the nine characters of "Ewan10000" are cut to that length, e.g.
			// "Ewan10014(32位)" becomes "Ewan10014". In this branch the openid is the prefix plus
			// the MD5 text with its first idPrefix.length() characters dropped, so it is exactly
			// as long as the MD5 text; the else branch appends the whole MD5.
			if(username.length() > "Ewan10000".length()){//如果用户名长度超过9则截取
				//主id+appid+用户名前九位
				username = username.substring(0, "Ewan10000".length());
				String idPrefix = SuperThirdSdk.getInstance().getThirdPartnerId() + "" + SuperThirdSdk.getInstance().getInitInfo().getAppId() + username;
				String idMd5 = Md5Util.md5(idPrefix);
				openid = idPrefix + idMd5.substring(idPrefix.length());
			}else{
				String idPrefix = SuperThirdSdk.getInstance().getThirdPartnerId() + "" + SuperThirdSdk.getInstance().getInitInfo().getAppId() + username;
				String idMd5 = Md5Util.md5(idPrefix);
				openid = idPrefix + idMd5;
			}
			
			// The last argument joins the app id to itself, e.g. an app id of 123 gives "123123".
			SuperLogin login = new SuperLogin(openid, username, 0L, "", true, null, SuperThirdSdk.getInstance().getInitInfo().getAppId() + "" + SuperThirdSdk.getInstance().getInitInfo().getAppId());
			
			// The login is stored through SuperSdkUtil before the union login request is sent.
			SuperSdkUtil.setLogin(LoginActivity.this, login);
			SuperSdkUtil.unionLogin(this, login,
					new SuperUnionLoginListener() {
						@Override
						public void onSuccess(SuperLogin login) {
							// The activity finishes before the listener is called; loginType
							// decides between the login and switch-account success callbacks.
							lastSelectedIndex = selectedIndex;
							LoginActivity.this.finish();
							if (SuperThirdSdk.getInstance().getLoginListener() != null) {
								if (loginType == 0) {
									SuperThirdSdk.getInstance()
											.getLoginListener()
											.onLoginSuccess(login);
								} else {
									SuperThirdSdk.getInstance()
											.getLoginListener()
											.onSwitchAccountSuccess(login);
								}

							}
						}

						@Override
						public void onFail(String msg) {
							// In switch mode a failure reaches no listener and the screen just
							// closes.
							if (loginType == 0
									&& SuperThirdSdk.getInstance()
											.getLoginListener() != null) {
								SuperThirdSdk.getInstance().getLoginListener()
										.onLoginFail(msg);
							}
							LoginActivity.this.finish();
						}
					});

		} else if (v.equals(centerBtn)) {
			// The centre button cancels; as with failure, only first-login mode notifies the
			// listener.
			if (loginType == 0
					&& SuperThirdSdk.getInstance().getLoginListener() != null) {
				SuperThirdSdk.getInstance().getLoginListener().onLoginCancel();
			}
			this.finish();
		} else if (v.equals(rightBtn)) {
			// The right button forces a failure with a fixed message.
			if (loginType == 0
					&& SuperThirdSdk.getInstance().getLoginListener() != null) {
				SuperThirdSdk.getInstance().getLoginListener()
						.onLoginFail("登入失败");
			}
			this.finish();
		} else if (v.equals(switchAccountBtn)) {
			// Each tap in the list writes selectedIndex at once, so the starting index is kept
			// here for the cancel button to restore.
			final int previousIndex = selectedIndex;
			new AlertDialog.Builder(this)
					.setTitle("请选择用户帐号")
					.setSingleChoiceItems(accountNames, selectedIndex,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									selectedIndex = which;

								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									selectedIndex = previousIndex;
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									// The label is rewritten only when the chosen account differs
									// from the one shown.
									if (!usernameTv
											.getText()
											.toString()
											.equals(accountNames[selectedIndex]
													.toString())) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												usernameTv
														.setText(accountNames[selectedIndex]
																.toString());
											}
										});

									}
								}
							}).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is handled, and it acts like the centre
		// button; returning true consumes the key.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			if (loginType == 0 && SuperThirdSdk.getInstance().getLoginListener() != null) {
				SuperThirdSdk.getInstance().getLoginListener().onLoginCancel();
			}
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
