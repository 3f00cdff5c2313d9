/*
 * Callback pair reporting a payment outcome, carrying either a success info object or an error
 * message object.
 */
package com.game.sdk.domain;

public interface OnPaymentListener {
	// 支付成功回调
	void paymentSuccess(PaymentCallbackInfo paymentcallbackinfo);

	// 支付失败
	void paymentError(PaymentErrorMsg paymentErrorMsg);
}
