/*
 * Fetches the login accounts the server holds for the current account and device id, saves each
 * one to the local login database, and turns the reply into an OrderInfo. On the UI thread it then
 * dismisses the progress dialog and either finishes the first-install check or shows the server
 * message. A null result, caused by a parse or null-pointer failure, does nothing beyond
 * dismissing the dialog.
 */
package com.game.sdk.gamepanel;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.db.login.UserLoginDao;
import com.game.sdk.domain.OrderInfo;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadAccountsTask extends AsyncTask<Void, Void, OrderInfo >{

    final LoginLayoutBuilder builder;

    LoadAccountsTask(LoginLayoutBuilder builder) {
        super();
        this.builder = builder;
    }
    
    @Override
    protected OrderInfo doInBackground(Void... params) {
        OrderInfo order = new OrderInfo();
        try {
            String result = GetDataImpl.getInstance(LoginLayoutBuilder.activity).searchLoginUserinfoByImel(TTWAppService.account, TTWAppService.config.deviceId);
            // A null or empty reply is treated like success, code 1 with an empty message, so
            // onPostExecute still clears the first-install flag.
            if(result == null || "".equals(result)){
                order.code = 1;
                order.message = "";
                return order;
            }else{
                JSONObject json = new JSONObject(result);
                JSONArray dataArray = json.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject ob = dataArray.getJSONObject(i);
                    UserLoginDao.getInstance(LoginLayoutBuilder.activity).saveUser(ob.getString("a"), ob.getString("b"));
                }
                // A missing code defaults to 0 and a missing msg to an empty string; for example
                // {"data":[],"code":1} saves nothing and reports success, while a reply with no
                // code gives 0 and a toast of msg.
                order.code = json.isNull("code")? 0 : json.getInt("code");
                order.message = json.isNull("msg")? "" : json.getString("msg");
                return order;
            }
        } catch (JSONException e) {
           e.printStackTrace();
        } catch (NullPointerException e) {
            Log.i("login", "Null---"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(OrderInfo result) {
        try {
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
        // Only code 1 writes isfirst_install_config as false; any other code leaves the stored
        // flag unchanged.
        if(result!=null && result.code==1){
            SharedPreferences.Editor editor = builder.preferences.edit();
            editor.putBoolean("isfirst_install_config", false);
            editor.commit();
            builder.finishInstallCheck();
        }else if(result != null){
            Toast.makeText(LoginLayoutBuilder.activity, result.message, Toast.LENGTH_SHORT).show();
        }
    }
    
}
