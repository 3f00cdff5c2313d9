package com.game.sdk.gamepanel;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener{

    final LoginLayoutBuilder dialog;

    AccountItemClickListener(LoginLayoutBuilder builder) {
        dialog = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        dialog.accountDialog.dismiss();
        dialog.selectedAccount = dialog.accounts.get(position);
        dialog.accountInput.setText(dialog.selectedAccount.userId);
        dialog.passwordInput.setText(dialog.selectedAccount.password);
        dialog.clearView.setVisibility(View.VISIBLE);
        dialog.accountInput.setEnabled(true);
        dialog.loginParams.userId = dialog.selectedAccount.userId;
        dialog.loginParams.password = dialog.selectedAccount.password;
        if(dialog.selectedAccount.status == 0){
            
        }
    }
}
