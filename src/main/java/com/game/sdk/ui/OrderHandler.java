/*
 * Ends the order screen's wait. Unless the activity is finishing, it clears active and the help
 * animation. For what 1 it then marks ChargePage paid and shows the success tip; any other value
 * shows the fail dialog.
 */
package com.game.sdk.ui;

import android.os.Handler;
import android.os.Message;

import com.game.sdk.gamepanel.ChargePage;

/** The polled order's end: 1 paid, 2 failed or no answer in time. */
class OrderHandler extends Handler {
	final MoblieCardNextDealActivity activity;

	OrderHandler(MoblieCardNextDealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.active = false;
		activity.helpImage.clearAnimation();
		if (msg.what == 1) {
			ChargePage.isPaid = true;
			activity.orderTipView.setText("充值成功，正在处理发放金币（1~10分钟）");
		} else {
			activity.showFailDialog();
		}
	}
}
