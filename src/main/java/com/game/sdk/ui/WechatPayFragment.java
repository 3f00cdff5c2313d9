package com.game.sdk.ui;

/** 微信支付: the order is followed on the order screen. */
public class WechatPayFragment extends OrderPayFragment {

	public WechatPayFragment() {
		super("微信支付", false);
	}
}
