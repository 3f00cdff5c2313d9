package com.game.sdk.gamepanel;

import android.os.AsyncTask;

import com.game.sdk.domain.OrderInfo;
import com.game.sdk.ui.RegisterCallback;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;

import org.json.JSONObject;

class OneKeyRegisterTask extends AsyncTask
{
  public RegisterCallback callback;
  final RegisterPage page;

  public OneKeyRegisterTask(RegisterPage paramRegisterPage, RegisterCallback paramCallback)
  {
    this.page = paramRegisterPage;
    this.callback=paramCallback;
  }

  protected OrderInfo oneKeyRegisterInBackground(Void[] paramArrayOfVoid) {
	  JSONObject params = this.page.userInfo.toJsonAppOnly();
	  return GetDataImpl.getInstance(RegisterPage.activity).oneKeyRegister(params.toString());
  }

  protected void handleOneKeyResult(OrderInfo paramOrderInfo)
  {
    super.onPostExecute(paramOrderInfo);
    try
    {
      DialogUtil.dismissDialog();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    callback.onComplete();
    if ((paramOrderInfo == null) || (paramOrderInfo.code != 1))
      return;

    page.accountInput.setText(paramOrderInfo.productName);
    this.page.userInfo.userId =paramOrderInfo.productName;
    this.page.lastAccount = paramOrderInfo.productName;
  }

@Override
protected Object doInBackground(Object[] params) {
	return oneKeyRegisterInBackground((Void[])params);
}

@Override
protected void onPostExecute(Object result) {
	handleOneKeyResult((OrderInfo) result);
}
  
}
