/*
 * Builds the login view and wires its buttons to this builder. Login, quick login and account
 * loading run in task classes that receive this builder and read its package-private fields. build
 * must follow setListener, because it hands registerListener to the register link at that moment.
 * activity and callback are static, so the newest builder replaces them for all users of this
 * class.
 */
package com.game.sdk.gamepanel;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.TTWAppService;
import com.game.sdk.db.login.UserLoginDao;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.ReportInfo;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.MResource;

import java.util.List;

/**
 * 登录页面: the account form (with the saved-account picker) and the quick login's welcome line. The first run
 * recovers the device's accounts from the server; then the last user is offered for quick login.
 */
public class LoginLayoutBuilder implements View.OnClickListener {
	static Activity activity;
	static OnLoginListener callback;
	EditText accountInput, passwordInput;
	List<ReportInfo> accounts;
	BaseAdapter accountAdapter;
	Dialog accountDialog;
	ReportInfo selectedAccount, loginParams;
	View clearView, accountLayout;
	LayoutInflater inflater;
	SharedPreferences preferences;
	/**
	 * loginCancelled is set false when a login starts and true when the player switches to the
	 * account form. quickLoginEnabled comes from the quickLogin extra and is false if that extra
	 * is absent.
	 */
	boolean loginCancelled, quickLoginEnabled;
	TextView usernameView;
	private View rootView, quickLoginLayout;
	private View.OnClickListener registerListener;

	public LoginLayoutBuilder(Activity activity, OnLoginListener listener) {
		LoginLayoutBuilder.activity = activity;
		callback = listener;
		quickLoginEnabled = activity.getIntent().getBooleanExtra("quickLogin", false);
		inflater = activity.getLayoutInflater();
	}

	public void setListener(View.OnClickListener listener) {
		registerListener = listener;
	}

	public View build() {
		rootView = inflater.inflate(MResource.getIdByName(activity, "layout", "ttw_login"), null);
		accountInput = (EditText) find("et_username");
		passwordInput = (EditText) find("et_pwd");
		clearView = find("iv_cancel");
		accountLayout = find("rl_useraccount");
		quickLoginLayout = find("ll_quick_login");
		usernameView = (TextView) find("tv_quick_username");
		find("btn_login").setOnClickListener(this);
		find("tv_cut_login").setOnClickListener(this);
		find("iv_userselect").setOnClickListener(this);
		clearView.setOnClickListener(this);
		find("tv_register").setOnClickListener(registerListener);

		// loginParams is built once per build and reused by every login; its userId and password
		// are refreshed from the inputs before each task starts.
		loginParams = new ReportInfo();
		TelephonyManager systemInfo = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
		loginParams.deviceId = systemInfo.getDeviceId();
		// This is string concatenation, so a null phone number gives text such as null||android9.
		loginParams.deviceInfo = systemInfo.getLine1Number() + "||android" + Build.VERSION.RELEASE;
		loginParams.appKey = TTWAppService.token;
		accounts = UserLoginDao.getInstance(activity).getAllUsers();
		preferences = activity.getSharedPreferences("config", Activity.MODE_PRIVATE);
		// The preference defaults to true, so a fresh install or cleared data takes the account
		// search with a progress dialog; otherwise the quick-login info task starts at once.
		if (preferences.getBoolean("isfirst_install_config", true)) {
			DialogUtil.showDialog(activity, "正在查找帐号...");
			new LoadAccountsTask(this).execute();
		} else {
			finishInstallCheck();
		}
		return rootView;
	}

	private View find(String name) {
		return rootView.findViewById(MResource.getIdByName(activity, "id", name));
	}

	void finishInstallCheck() {
		new QuickLoginInfoTask(this).execute();
	}

	void showLoginForm() {
		quickLoginLayout.setVisibility(View.GONE);
		accountLayout.setVisibility(View.VISIBLE);
	}

	void showQuickLoginForm() {
		accountLayout.setVisibility(View.GONE);
		quickLoginLayout.setVisibility(View.VISIBLE);
	}

	void startQuickLogin() {
		loginParams.userId = accountInput.getText().toString().trim();
		loginParams.password = passwordInput.getText().toString().trim();
		new DelayedShowTask(this, true).execute();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are looked up by resource name on each click and compared with the clicked view's
		// id; the clear button is matched by its own view id instead.
		if (id == MResource.getIdByName(activity, "id", "btn_login")) {
			loginParams.userId = accountInput.getText().toString().trim();
			loginParams.password = passwordInput.getText().toString().trim();
			loginCancelled = false;
			DialogUtil.showDialog(activity, "正在登录...");
			new LoginTask(this, false).execute();
		} else if (id == MResource.getIdByName(activity, "id", "tv_cut_login")) {
			loginCancelled = true;
			showLoginForm();
		} else if (id == MResource.getIdByName(activity, "id", "iv_userselect")) {
			// The saved accounts are reread, and a new adapter, list and dialog are made on every
			// open, so the picker shows the store's current accounts.
			accounts = UserLoginDao.getInstance(activity).getAllUsers();
			accountAdapter = new AccountListAdapter(this);
			View listLayout = inflater.inflate(MResource.getIdByName(activity, "layout", "ttw_pw_list"), null);
			ListView listView = (ListView) listLayout.findViewById(MResource.getIdByName(activity, "id", "lv_pw"));
			listView.setAdapter(accountAdapter);
			listView.setOnItemClickListener(new AccountItemClickListener(this));
			accountDialog = new Dialog(activity, MResource.getIdByName(activity, "style", "customDialog"));
			accountDialog.setContentView(listLayout);
			accountDialog.show();
		} else if (id == clearView.getId()) {
			accountInput.setText("");
			passwordInput.setText("");
		}
	}
}
