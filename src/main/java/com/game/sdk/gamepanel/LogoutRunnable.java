/*
 * Undoes a login the user cancelled. On a pool thread it sets the builder's loginParams userId to
 * the reply's productName, publishes those params as TTWAppService.user and sends their alternate
 * JSON form to the logout call. Any exception is only printed.
 */
package com.game.sdk.gamepanel;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.OrderInfo;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.Logger;

import org.json.JSONObject;

class LogoutRunnable implements Runnable {

	final LoginTask loginTask;
	private final OrderInfo result;

	LogoutRunnable(LoginTask loginTask, OrderInfo result) {
		this.loginTask = loginTask;
		this.result = result;
	}

	@Override
	public void run() {
		try {
			loginTask.builder.loginParams.userId = result.productName;
			TTWAppService.user = loginTask.builder.loginParams;
			JSONObject logoutInfo = loginTask.builder.loginParams.toJsonAlt();
			GetDataImpl.getInstance(LoginLayoutBuilder.activity).loginOut(logoutInfo.toString());
			Logger.msg("用户取消登录...");
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
