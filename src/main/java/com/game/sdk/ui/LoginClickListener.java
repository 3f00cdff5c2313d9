/*
 * Routes clicks on the login screen's links by view id: registering, going back, or opening the
 * user agreement.
 */
package com.game.sdk.ui;

import android.view.View;

import com.game.sdk.gamepanel.AgreementPage;
import com.game.sdk.gamepanel.RegisterPage;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.MResource;

/** The login screen's links: register (with a name the server suggests), back to login, the user agreement. */
class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are resolved by name at each click through MResource.
		if (id == MResource.getIdByName(activity, "id", "tv_register")) {
			final RegisterPage page = new RegisterPage(activity, LoginActivity.loginlistener);
			page.setListener(this);
			// The dialog opens before the request. The page is pushed only from the callback, so
			// it appears once register has finished.
			DialogUtil.showDialog(activity, "正在获取帐号...");
			page.register(new RegisterCallback() {
				public void onComplete() {
					activity.pushView2Stack(page.getView());
				}
			});
		} else if (id == MResource.getIdByName(activity, "id", "tv_cut")) {
			// Pops the top view and returns to the previous screen on the activity's view stack.
			activity.popViewFromStack();
		} else if (id == MResource.getIdByName(activity, "id", "tv_user_aggrement")) {
			activity.pushView2Stack(new AgreementPage(activity).getView());
		}
	}
}
