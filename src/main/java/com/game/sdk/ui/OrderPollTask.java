package com.game.sdk.ui;

import com.game.sdk.domain.OrderInfo;
import com.game.sdk.util.GetDataImpl;

/** Asks the server for the order's state every few seconds until it is paid or failed, or the polls run out. */
class OrderPollTask implements Runnable {
	static final int POLL_LIMIT = 40;
	static final long POLL_DELAY = 3000;
	final MoblieCardNextDealActivity activity;

	OrderPollTask(MoblieCardNextDealActivity activity) {
		this.activity = activity;
	}

	public void run() {
		while (activity.active && !activity.isFinishing() && activity.pollCount <= POLL_LIMIT) {
			try {
				Thread.sleep(POLL_DELAY);
			} catch (InterruptedException e) {
				return;
			}
			OrderInfo state = GetDataImpl.getInstance(activity).getOrderState(activity.orderId);
			activity.pollCount++;
			if (state != null && (state.code == 1 || state.code == 2)) {
				activity.handler.sendEmptyMessage(state.code);
				return;
			}
		}
		activity.handler.sendEmptyMessage(2);
	}
}
