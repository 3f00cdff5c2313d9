/*
 * Focus listener holding a recharge fragment whose callback does nothing on any focus change.
 */
package com.game.sdk.ui;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {

	final RechargeFragment fragment;
	
	FocusListener(RechargeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

}
