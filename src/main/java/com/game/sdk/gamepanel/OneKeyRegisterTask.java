/*
 * Runs one-key registration off the UI thread: the background step sends the page's device data
 * from userInfo.toJsonAppOnly() through GetDataImpl, and the result step closes the dialog, always
 * calls the callback, and on code 1 writes the returned account name into the page's input,
 * userInfo and lastAccount.
 */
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

  public OneKeyRegisterTask(RegisterPage page, RegisterCallback callback)
  {
    this.page = page;
    this.callback=callback;
  }

  protected OrderInfo oneKeyRegisterInBackground(Void[] args) {
	  JSONObject params = this.page.userInfo.toJsonAppOnly();
	  return GetDataImpl.getInstance(RegisterPage.activity).oneKeyRegister(params.toString());
  }

  protected void handleOneKeyResult(OrderInfo result)
  {
    super.onPostExecute(result);
    try
    {
      DialogUtil.dismissDialog();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    callback.onComplete();
    if ((result == null) || (result.code != 1))
      return;

    page.accountInput.setText(result.productName);
    this.page.userInfo.userId =result.productName;
    this.page.lastAccount = result.productName;
  }

@Override
protected Object doInBackground(Object[] params) {
	// The cast holds because register executes the task with a Void[] array.
	return oneKeyRegisterInBackground((Void[])params);
}

@Override
protected void onPostExecute(Object result) {
	handleOneKeyResult((OrderInfo) result);
}
  
}
