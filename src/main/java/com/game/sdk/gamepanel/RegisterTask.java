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

  RegisterTask(RegisterPage paramRegisterPage)
  {
    this.page = paramRegisterPage;
  }

  protected OrderInfo registerInBackground(Void[] paramArrayOfVoid)
  {
	  
	    JSONObject params = this.page.userInfo.toJsonFull();
	    return GetDataImpl.getInstance(RegisterPage.activity).register(params.toString());
  }

  protected void handleRegisterResult(OrderInfo paramOrderInfo) {
    super.onPostExecute(paramOrderInfo);
    try
    {
      DialogUtil.dismissDialog();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    if (paramOrderInfo != null && paramOrderInfo.code ==1)
      {
      	RegisterPage.isRegistered=true;
		RegisterPage.username=paramOrderInfo.productName;
		RegisterPage.password=paramOrderInfo.payTime;
      
		TTWAppService.appSecret=paramOrderInfo.extra;
        
	         LogincallBack localLogincallBack = new LogincallBack();
	         
	         /*已保存过的账号先删除再重新保存*/
	         if(!UserLoginDao.getInstance(RegisterPage.activity).hasUser(paramOrderInfo.productName))
	         {
	           UserLoginDao.getInstance(RegisterPage.activity).saveUser(paramOrderInfo.productName, paramOrderInfo.payTime);
	           
	         }else
	 	    {
	 	    	 UserLoginDao.getInstance(RegisterPage.activity).deleteUser(paramOrderInfo.productName);
	 	    	 UserLoginDao.getInstance(RegisterPage.activity).saveUser(paramOrderInfo.productName, paramOrderInfo.payTime);
	 	    }
	         
	         TTWAppService.isLoggedIn = true;//更改登录状态
		     TTWAppService.user=page.userInfo;
		     localLogincallBack.logintime=paramOrderInfo.timestamp;
		     localLogincallBack.sign=paramOrderInfo.payType;
		     localLogincallBack.username = paramOrderInfo.productName;
		    RegisterPage.loginListener.loginSuccess(localLogincallBack);
	
		    RegisterPage.activity.finish();
      
    }else{
    	 String msg=null;
         if(paramOrderInfo!=null)
        	 msg=paramOrderInfo.message;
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
