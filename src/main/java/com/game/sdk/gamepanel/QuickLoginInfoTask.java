/*
 * Loads the last locally saved login on a background thread and picks which login screen to show.
 * Without a stored userId and password it shows the normal form. Otherwise it fills the inputs and
 * greeting, using the static RegisterPage credentials when isRegistered is set. It shows the quick
 * form and starts quick login only when quickLoginEnabled is on.
 */
package com.game.sdk.gamepanel;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.game.sdk.db.login.UserLoginDao;
import com.game.sdk.domain.ReportInfo;
import com.game.sdk.util.Logger;

class QuickLoginInfoTask extends AsyncTask<Void, Void, ReportInfo> {

    final LoginLayoutBuilder builder;

    QuickLoginInfoTask(LoginLayoutBuilder builder){
        this.builder = builder;
    }
    
    @Override
    protected ReportInfo doInBackground(Void... params) {
        ReportInfo reportInfo = null;
        try {
            reportInfo = UserLoginDao.getInstance(LoginLayoutBuilder.activity).getLastUser();
        } catch (Exception e) {
            Logger.msg(""+e.getMessage());
            e.printStackTrace();
        }
        return reportInfo;
    }
    
    @Override
    protected void onPostExecute(ReportInfo result) {
        if(result == null || TextUtils.isEmpty(result.userId) || TextUtils.isEmpty(result.password)){
            Logger.msg("showlogin()执行了吗");
            builder.showLoginForm();
        }else {
            Logger.msg("showquick()执行了吗");
            if (RegisterPage.isRegistered) {
                builder.accountInput.setText(RegisterPage.username);
                builder.passwordInput.setText(RegisterPage.password);
                // The greeting is the name followed by a comma, for example "player1,".
                builder.usernameView.setText(RegisterPage.username + ",");
            } else {
                builder.accountInput.setText(result.userId);
                builder.passwordInput.setText(result.password);
                builder.usernameView.setText(result.userId + ",");
            }
            if(builder.quickLoginEnabled){
                builder.showQuickLoginForm();
                builder.startQuickLogin();
            }else{
                builder.showLoginForm();
            }
        }
        super.onPostExecute(result);
    }

    
}
