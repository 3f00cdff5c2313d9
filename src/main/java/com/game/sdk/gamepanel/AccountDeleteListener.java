/*
 * Handles a tap on an account row's delete icon: clears the login inputs when they hold that
 * account, removes the account from the local login store and from the builder's shared account
 * list, then refreshes the dropdown.
 */
package com.game.sdk.gamepanel;

import android.view.View;

import com.game.sdk.db.login.UserLoginDao;

class AccountDeleteListener implements View.OnClickListener {

	final AccountListAdapter adapter;
	final int position;

	AccountDeleteListener(AccountListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The entered text is trimmed before it is compared, so an account typed with surrounding
		// spaces still counts as the one being deleted.
		if(adapter.builder.accountInput.getText().toString().trim().equals(adapter.builder.accounts.get(position).userId)){
			adapter.builder.accountInput.setText("");
			adapter.builder.passwordInput.setText("");
		}
		// The store is cleared before the list entry is removed, because both steps read the
		// userId from the list at this position.
		UserLoginDao.getInstance(LoginLayoutBuilder.activity).deleteUser(adapter.builder.accounts.get(position).userId);
		adapter.builder.accounts.remove(position);
		if(adapter.builder.accountAdapter != null){
			adapter.builder.accountAdapter.notifyDataSetChanged();
		}
	}
}
