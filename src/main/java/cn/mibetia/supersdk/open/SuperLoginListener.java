/*
 * Receives login results, notices to switch account, and the login that follows a switch.
 */
package cn.mibetia.supersdk.open;

public interface SuperLoginListener {
	void onLoginSuccess(SuperLogin login);

	void onLoginFail(String msg);

	void onLoginCancel();

	void onNoticeGameToSwitchAccount();

	void onSwitchAccountSuccess(SuperLogin login);
}
