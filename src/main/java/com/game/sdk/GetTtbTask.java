/*
 * Runnable that sends the stored account and user id as a JSON body to getTTB on a pool thread and
 * keeps the result in the static TTWAppService.ttb.
 */
package com.game.sdk;

import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.Logger;

import org.json.JSONObject;

class GetTtbTask implements Runnable {
	final TTWAppService service;

	GetTtbTask(TTWAppService service) {
		this.service = service;
	}

	public void run() {
		// A null TTWAppService.user or a failing request is caught below, so ttb then keeps its
		// previous value.
		try {
			JSONObject object = new JSONObject();
			object.put("a", TTWAppService.account);
			object.put("b", TTWAppService.user.userId);
			TTWAppService.ttb = GetDataImpl.getInstance(service).getTTB(object.toString());
			Logger.msg("用户取消登录...");
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
