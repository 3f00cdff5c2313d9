/*
 * Handles a click on the activity's dialog: it closes the dialog, tells ChargeActivity's payment
 * listener that payment failed (code 2, money 0), then finishes the activity.
 */
package com.game.sdk.ui;

import android.view.View;

import com.game.sdk.domain.PaymentErrorMsg;

class SureClickListener implements View.OnClickListener {
	final MoblieCardNextDealActivity activity;

	SureClickListener(MoblieCardNextDealActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.dialog.dismiss();
		PaymentErrorMsg pem = new PaymentErrorMsg();
		pem.code = 2;
		pem.msg = "支付未成功";
		pem.money = 0;
		ChargeActivity.paymentListener.paymentError(pem);
		activity.finish();
	}
}
