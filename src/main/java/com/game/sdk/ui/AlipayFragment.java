package com.game.sdk.ui;

/** 支付宝支付: the order is followed on the order screen. */
public class AlipayFragment extends OrderPayFragment {

	public AlipayFragment() {
		super("支付宝支付", false);
	}
}
