/*
 * Sends the full account data from userInfo.toJsonFull() through GetDataImpl on a background
 * thread, then closes the loading dialog. On code 1 it stores the returned credentials in
 * RegisterPage's statics and UserLoginDao, marks the user as logged in within TTWAppService,
 * notifies the login listener and finishes the activity. Otherwise it shows the server's message
 * or a fallback text.
 */
package com.game.sdk.gamepanel;

import android.os.AsyncTask;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.db.login.UserLoginDao;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OrderInfo;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;

import org.json.JSONObject;

class RegisterTask extends AsyncTask
{
  final RegisterPage page;

  RegisterTask(RegisterPage page)
  {
    this.page = page;
  }

  protected OrderInfo registerInBackground(Void[] args)
  {
	  
	    JSONObject params = this.page.userInfo.toJsonFull();
	    return GetDataImpl.getInstance(RegisterPage.activity).register(params.toString());
  }

  protected void handleRegisterResult(OrderInfo result) {
    super.onPostExecute(result);
    try
    {
      DialogUtil.dismissDialog();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (result != null && result.code ==1)
      {
      	RegisterPage.isRegistered=true;
		// productName is taken as the account name and payTime as the password, the same pair
		// saved to UserLoginDao below.
		RegisterPage.username=result.productName;
		RegisterPage.password=result.payTime;
      
		TTWAppService.appSecret=result.extra;
        
	         LogincallBack loginCallback = new LogincallBack();
	         
	         /*已保存过的账号先删除再重新保存*/
	         if(!UserLoginDao.getInstance(RegisterPage.activity).hasUser(result.productName))
	         {
	           UserLoginDao.getInstance(RegisterPage.activity).saveUser(result.productName, result.payTime);
	           
	         }else
	 	    {
	 	    	 UserLoginDao.getInstance(RegisterPage.activity).deleteUser(result.productName);
	 	    	 UserLoginDao.getInstance(RegisterPage.activity).saveUser(result.productName, result.payTime);
	 	    }
	         
	         TTWAppService.isLoggedIn = true;//更改登录状态
		     TTWAppService.user=page.userInfo;
		     loginCallback.logintime=result.timestamp;
		     loginCallback.sign=result.payType;
		     loginCallback.username = result.productName;
		    // The listener is called before the activity finishes, with the timestamp, payType and
		    // account name from the result.
		    RegisterPage.loginListener.loginSuccess(loginCallback);
	
		    RegisterPage.activity.finish();
      
    }else{
    	 // A null result and a result without a message both fall back to the fixed server-error
    	 // text.
    	 String msg=null;
         if(result!=null)
        	 msg=result.message;
         Toast.makeText(RegisterPage.activity,
				 msg != null ? msg : "服务器内部错误，请您联系客服", Toast.LENGTH_SHORT)
				 .show();
    
    }
    
  }

@Override
protected Object doInBackground(Object[] params) {
	return registerInBackground((Void[])params);
}

@Override
protected void onPostExecute(Object result) {
	handleRegisterResult((OrderInfo) result);
}
}
