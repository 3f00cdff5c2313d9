/*
 * Waits 2.5 seconds off the UI thread, then starts a LoginTask with the given autoLogin flag
 * unless the account list has been shown in the meantime.
 */
package com.game.sdk.gamepanel;

import android.os.AsyncTask;
import android.view.View;

class DelayedShowTask extends AsyncTask<Void, Void, Void> {

    final LoginLayoutBuilder builder;
    final boolean autoLogin;

    DelayedShowTask(LoginLayoutBuilder builder, boolean autoLogin){
        this.builder = builder;
        this.autoLogin = autoLogin;
    };
    
    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Sleeping here keeps the UI responsive; an interrupt only prints a stack trace and
            // ends the wait early.
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
        // Log in automatically only if the account list is still hidden after the delay
        if(builder.accountLayout.getVisibility() == View.GONE){
            new LoginTask(builder, autoLogin).execute();
        }
        super.onPostExecute(result);
    }

}
