package com.game.sdk.domain;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.game.sdk.ui.ChargeActivity;

/** Lets the bank pay page close its window (JS name ttw_w): reported as the page's own exit. */
public class CloseWindowJavaScriptInterface {
	/**
	 * Must be set before the page can call closeWindow.
	 */
	public Activity ctx;

	@JavascriptInterface
	public void closeWindow() {
		// JavaScript calls arrive off the UI thread, so the callback and finish run on the UI
		// thread.
		ctx.runOnUiThread(new Runnable() {
			public void run() {
				PaymentErrorMsg pem = new PaymentErrorMsg();
				pem.code = 2;
				pem.msg = "支付结束";
				pem.money = 0;
				ChargeActivity.paymentListener.paymentError(pem);
				ctx.finish();
			}
		});
	}
}
