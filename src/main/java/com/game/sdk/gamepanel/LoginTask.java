/*
 * Sends the builder's loginParams to the server on a background thread and handles the OrderInfo
 * reply on the UI thread. If the login was abandoned, a successful reply goes to LogoutRunnable on
 * the thread pool. Otherwise a success saves the account locally, sets TTWAppService's login
 * state, reports to the static callback, starts TTWAppService and finishes the activity. A failure
 * returns to the login form and reports an error.
 */
package com.game.sdk.gamepanel;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.db.login.UserLoginDao;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OrderInfo;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.ThreadPoolManager;

import org.json.JSONObject;

 public class LoginTask extends AsyncTask<Void, Void, OrderInfo > {

	final LoginLayoutBuilder builder;
	private boolean autoLogin = false;
    public LoginTask(LoginLayoutBuilder builder, boolean autoLogin) {
        super();
        this.builder = builder;
        this.autoLogin = autoLogin;
    }
    
    @Override
    protected OrderInfo doInBackground(Void... params) {
        JSONObject loginInfo = builder.loginParams.toJsonFull();
        return GetDataImpl.getInstance(LoginLayoutBuilder.activity).login(loginInfo.toString());
    }
    
    @Override
    protected void onPostExecute(OrderInfo result) {
        // The login was cancelled meanwhile: log the account out again if it succeeded
        if(!autoLogin && !DialogUtil.isShowing() || builder.loginCancelled) {
            if(result != null && result.code == 1) {
                ThreadPoolManager.getInstance().addTask(new LogoutRunnable(this,result));
            }
        }else{
            // Reached only when loginCancelled is false and either autoLogin is set or the dialog
            // is still showing; because && binds tighter than ||, a set loginCancelled takes the
            // cancel branch even during auto-login.
            super.onPostExecute(result);
            try{
                DialogUtil.dismissDialog();
            }catch(Exception e){
                e.printStackTrace();
            }
            LogincallBack loginback = new LogincallBack();
            if(result != null && result.code == 1){
                // The stored record for productName ends up holding the latest payTime; when the
                // record already exists it is deleted first and then saved again.
                if(!UserLoginDao.getInstance(LoginLayoutBuilder.activity).hasUser(result.productName)){
                    UserLoginDao.getInstance(LoginLayoutBuilder.activity).saveUser(result.productName, result.payTime);
                }else{
                    UserLoginDao.getInstance(LoginLayoutBuilder.activity).deleteUser(result.productName);
                    UserLoginDao.getInstance(LoginLayoutBuilder.activity).saveUser(result.productName, result.payTime);
                }
                // The global login state is set before loginSuccess runs, so the callback already
                // sees isLoggedIn as true.
                TTWAppService.user = builder.loginParams;
                TTWAppService.isLoggedIn = true;
                TTWAppService.appSecret = result.extra;
                loginback.logintime = result.timestamp;
                loginback.sign = result.payType;
                loginback.username = result.productName;
                LoginLayoutBuilder.callback.loginSuccess(loginback);
                Intent intent = new Intent(LoginLayoutBuilder.activity, TTWAppService.class);
                intent.putExtra("login_success", "login_success");
                LoginLayoutBuilder.activity.startService(intent);
                LoginLayoutBuilder.activity.finish();
            }else{
                builder.showLoginForm();
                int errorCode = 0;
                String msg;
                if(result!=null){
                    errorCode = result.code;
                    msg = result.message;
                }else {
                    // A null reply is reported as code 0 with a fixed fallback message.
                    errorCode = 0;
                    msg = "服务器内部错误，请您联系客服";
                }
                LoginErrorMsg error = new LoginErrorMsg(errorCode, msg);
                LoginLayoutBuilder.callback.loginError(error);
                Toast.makeText(LoginLayoutBuilder.activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
