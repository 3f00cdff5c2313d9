/*
 * Receives a login result: a callback object on success, or an error message object on failure.
 */
package com.game.sdk.domain;

public interface OnLoginListener {
	// 登录成功回调
	void loginSuccess(LogincallBack logincallBack);

	// 登录失败
	void loginError(LoginErrorMsg loginErrorMsg);
}
