/*
 * Fills the login form from an account picked in the dropdown: closes the dialog, records the pick
 * as the builder's selectedAccount, copies its userId and password into both input fields and into
 * loginParams, and shows the clear button.
 */
package com.game.sdk.gamepanel;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener{

    final LoginLayoutBuilder builder;

    AccountItemClickListener(LoginLayoutBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        builder.accountDialog.dismiss();
        builder.selectedAccount = builder.accounts.get(position);
        builder.accountInput.setText(builder.selectedAccount.userId);
        builder.passwordInput.setText(builder.selectedAccount.password);
        builder.clearView.setVisibility(View.VISIBLE);
        builder.accountInput.setEnabled(true);
        // LoginTask serialises loginParams, so these two writes make the picked account the
        // credentials it sends.
        builder.loginParams.userId = builder.selectedAccount.userId;
        builder.loginParams.password = builder.selectedAccount.password;
        if(builder.selectedAccount.status == 0){
            
        }
    }
}
