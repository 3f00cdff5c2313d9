package com.game.sdk.gamepanel;

import android.view.View;

import com.game.sdk.db.login.UserLoginDao;

class AccountDeleteListener implements View.OnClickListener {

	final AccountListAdapter adapter;
	final int position;

	AccountDeleteListener(AccountListAdapter builder, int position) {
		this.adapter = builder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.dialog.accountInput.getText().toString().trim().equals(adapter.dialog.accounts.get(position).userId)){
			adapter.dialog.accountInput.setText("");
			adapter.dialog.passwordInput.setText("");
		}
		UserLoginDao.getInstance(LoginLayoutBuilder.activity).deleteUser(adapter.dialog.accounts.get(position).userId);
		adapter.dialog.accounts.remove(position);
		if(adapter.dialog.accountAdapter != null){
			adapter.dialog.accountAdapter.notifyDataSetChanged();
		}
	}
}
