package com.game.sdk.gamepanel;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.game.sdk.db.login.UserLoginDao;
import com.game.sdk.domain.ReportInfo;
import com.game.sdk.util.Logger;

class QuickLoginInfoTask extends AsyncTask<Void, Void, ReportInfo> {

    final LoginLayoutBuilder dialog;

    QuickLoginInfoTask(LoginLayoutBuilder builder){
        this.dialog = builder;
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
            dialog.showLoginForm();
        }else {
            Logger.msg("showquick()执行了吗");
            if (RegisterPage.isRegistered) {
                dialog.accountInput.setText(RegisterPage.username);
                dialog.passwordInput.setText(RegisterPage.password);
                dialog.usernameView.setText(RegisterPage.username + ",");
            } else {
                dialog.accountInput.setText(result.userId);
                dialog.passwordInput.setText(result.password);
                dialog.usernameView.setText(result.userId + ",");
            }
            if(dialog.quickLoginEnabled){
                dialog.showQuickLoginForm();
                dialog.updateQuickLoginLayout();
            }else{
                dialog.showLoginForm();
            }
        }
        super.onPostExecute(result);
    }

    
}
