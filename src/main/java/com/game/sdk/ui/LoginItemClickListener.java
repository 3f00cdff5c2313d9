/*
 * Item-click listener bound to a LoginActivity, which it keeps from construction.
 */
package com.game.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

class LoginItemClickListener implements AdapterView.OnItemClickListener {
	final LoginActivity activity;

	LoginItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
