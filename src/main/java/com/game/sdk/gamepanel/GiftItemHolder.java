package com.game.sdk.gamepanel;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GiftItemHolder {
	ImageView iconView;
	TextView nameView;
	TextView timeView;
	TextView codeView;
	TextView stateView;
	TextView descView;
	TextView urlView;
	public LinearLayout receiveLayout;
	final GiftPanel owner;
	public GiftItemHolder(GiftPanel panel) {
		owner = panel;
	}
}
