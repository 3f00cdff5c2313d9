/*
 * Logs the current user out with an AsyncTask. The loginOut request runs on the worker thread.
 * Then, on the main thread, the static login flag is cleared, the floating view is removed and
 * TTWAppService is stopped. The two overrides at the end only forward to the named methods.
 */
package com.game.sdk;

import android.content.Intent;
import android.os.AsyncTask;

import com.game.sdk.util.GetDataImpl;

import org.json.JSONObject;

class LogoutTask extends AsyncTask<Void, Void, Void> {
	final TTWSDKManager manager;

	LogoutTask(TTWSDKManager manager) {
		this.manager = manager;
	}

	protected Void logoutInBackground(Void... params) {
		// Reads the shared static user, so TTWAppService.user must be set before execute() is
		// called.
		JSONObject jo = TTWAppService.user.toJsonAlt();
		GetDataImpl.getInstance(TTWSDKManager.appContext).loginOut(jo.toString());
		return null;
	}

	protected void onLogoutFinished(Void result) {
		super.onPostExecute(result);
		TTWAppService.isLoggedIn = false;

		manager.removeFloatView();

		Intent i = new Intent(TTWSDKManager.appContext, TTWAppService.class);
		TTWSDKManager.appContext.stopService(i);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return logoutInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onLogoutFinished(result);
	}
}
