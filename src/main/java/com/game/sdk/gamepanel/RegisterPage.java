/*
 * Builds the registration screen and runs its two flows: a manual one, where onClick checks the
 * typed account and password and starts RegisterTask, and a one-key one, where register starts
 * OneKeyRegisterTask. Both tasks read userInfo, which fillDeviceInfo fills with device data before
 * any request. They reach the host activity and the login listener through the static fields set
 * by the constructor, so a newer RegisterPage replaces those for every task that runs afterwards.
 */
package com.game.sdk.gamepanel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.ReportInfo;
import com.game.sdk.ui.RegisterCallback;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.MResource;

import java.util.regex.Pattern;

/**
 * @Description 注册页面
 */
public class RegisterPage extends BaseLoginView {

	public static Activity activity;
	ReportInfo userInfo;
	static OnLoginListener loginListener;
	EditText accountInput;
	private EditText passwordInput;
	private TextView quickUsernameView;
	private TextView cutView;
	private TextView agreementView;
	private Button registerButton;
	public static boolean isRegistered = false;
	private SharedPreferences preferences;
	/**
	 * Empty at start, so the account field opens blank; OneKeyRegisterTask sets it to the returned
	 * account name.
	 */
	String lastAccount = "";
	/**
	 * username and password are written by RegisterTask after a successful registration.
	 */
	public static String username;
	public static String password;

	public RegisterPage(Activity activity, OnLoginListener listener) {
		RegisterPage.activity = activity;
		this.inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		loginListener = listener;
		this.rootView = this.inflater.inflate(
				MResource.getIdByName(activity, "layout", "ttw_register"), null);
		fillDeviceInfo();
		this.accountInput = ((EditText) this.rootView.findViewById(MResource
				.getIdByName(activity, "id", "et_username")));
		this.passwordInput = ((EditText) this.rootView.findViewById(MResource
				.getIdByName(activity, "id", "et_pwd")));
		this.quickUsernameView = ((TextView) this.rootView.findViewById(MResource
				.getIdByName(activity, "id", "tv_quick_username")));
		this.cutView = ((TextView) this.rootView.findViewById(MResource
				.getIdByName(activity, "id", "tv_cut")));
		this.agreementView = ((TextView) this.rootView.findViewById(MResource
				.getIdByName(activity, "id", "tv_user_aggrement")));
		this.registerButton = ((Button) this.rootView.findViewById(MResource
				.getIdByName(activity, "id", "btn_game_in")));
		this.registerButton.setOnClickListener(this);
		this.agreementView.setOnClickListener(this);
		this.accountInput.setText(this.lastAccount);
		preferences = activity.getSharedPreferences("config", Activity.MODE_PRIVATE);

	}

	private void fillDeviceInfo() {
		this.userInfo = new ReportInfo();
		TelephonyManager systemInfo = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

		this.userInfo.deviceId = systemInfo.getDeviceId();
		// getLine1Number may return null, which the concatenation turns into text: with release 9
		// the value would be "null||android9".
		this.userInfo.deviceInfo = (systemInfo.getLine1Number() + "||android" + Build.VERSION.RELEASE);
		userInfo.appKey = TTWAppService.token;
	}

	public View getView() {
		return this.rootView;
	}

	/**
	 * Replaces the listener the constructor put on agreementView; the register button keeps this
	 * page as its listener.
	 */
	public void setListener(View.OnClickListener listener) {
		this.cutView.setOnClickListener(listener);
		this.agreementView.setOnClickListener(listener);
	}

	public void register(RegisterCallback callback) {

		// userInfo is rebuilt if missing so the task has device data to send.
		if (userInfo == null) {
			fillDeviceInfo();
		}

		new OneKeyRegisterTask(this, callback).execute(new Void[0]);
	}

	/**
	 * @Description 普通的注册接口
	 */

	public void onClick(View view) {
		int i = view.getId();
		if (i == MResource.getIdByName(activity, "id", "btn_game_in")) {


			String accountStr=accountInput.getText().toString().trim();
			String passwordStr=passwordInput.getText().toString().trim();

			Pattern p = Pattern.compile("[\u4E00-\u9FA5]");//匹配中文字符，账号和密码中不允许出现
			// Checks run in the order empty account, empty password, account rules, password
			// rules, and only the first failure shows a toast.
			if(!TextUtils.isEmpty(accountStr)){

				if(!TextUtils.isEmpty(passwordStr)){

					// Each trimmed field must be 6 to 16 characters with no character in that
					// range; other symbols are not checked. Example: "abc12" fails the length
					// check and shows the account toast.
					if(accountStr.length()>=6&&accountStr.length()<=16&&!p
							.matcher(accountStr).find()){

						if(passwordStr.length()>=6&&passwordStr.length()<=16&&!p
								.matcher(passwordStr).find()){

							if(userInfo==null)fillDeviceInfo();
							userInfo.userId=accountStr;
							userInfo.password=passwordStr;

							// The dialog shown here is dismissed by RegisterTask when the request
							// ends.
							DialogUtil.showDialog(activity, "正在注册帐号...");
							new RegisterTask(this).execute(new Void[0]);
						}else{
							Toast.makeText(activity, "密码只能由6至16位16位英文或数字组成", Toast.LENGTH_SHORT).show();
						}

					}else{
						Toast.makeText(activity, "账号只能由6至16位英文或数字组成", Toast.LENGTH_SHORT).show();
					}

				}else{
					Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
				}

			}else{
				Toast.makeText(activity, "请输入账号", Toast.LENGTH_SHORT).show();
			}


		}
	}



}
