package com.game.sdk.ui;

/** 银联支付: the order is followed on the pay way's web page. */
public class UnionPayFragment extends OrderPayFragment {

	public UnionPayFragment() {
		super("银联支付", true);
	}
}
