/*
 * Groups the views of one gift list row. ReceiveClickListener gets it from the receive button's
 * tag and reads receiveLayout's tags along with the code and name views.
 */
package com.game.sdk.gamepanel;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GiftItemHolder {
	ImageView iconView;
	TextView nameView;
	TextView receiveView;
	TextView codeView;
	TextView stateView;
	TextView descView;
	TextView gameIdView;
	public LinearLayout receiveLayout;
	final GiftPanel owner;
	public GiftItemHolder(GiftPanel panel) {
		owner = panel;
	}
}
