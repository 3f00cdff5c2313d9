package com.game.sdk.domain;

/**
 * Same money and msg as PaymentCallbackInfo, plus an error code.
 */
public class PaymentErrorMsg {
	public int money;
	public String msg;
	public int code;
}
