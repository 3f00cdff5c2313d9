package com.game.sdk.gamepanel;

import android.os.AsyncTask;
import android.view.View;

class DelayedShowTask extends AsyncTask<Void, Void, Void> {

    final LoginLayoutBuilder dialog;
    final boolean autoLogin;

    DelayedShowTask(LoginLayoutBuilder builder, boolean autoLogin){
        this.dialog = builder;
        this.autoLogin = autoLogin;
    };
    
    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
        // Log in automatically only if the account list is still hidden after the delay
        if(dialog.accountLayout.getVisibility() == View.GONE){
            new LoginTask(dialog, autoLogin).execute();
        }
        super.onPostExecute(result);
    }

}
