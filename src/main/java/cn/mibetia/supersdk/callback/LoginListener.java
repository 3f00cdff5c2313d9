/*
 * Parses the login reply as JSON without any URL decoding, so the body must arrive as plain JSON.
 * On status 200 it returns a UserInfo holding the status, "username" and "pname"; otherwise it
 * forwards the server's error code and message.
 */
package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.config.JsonUtil;
import cn.mibetia.supersdk.bean.UserInfo;
import cn.mibetia.supersdk.openinternal.Callback;
import cn.mibetia.supersdk.openinternal.IHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginListener implements IHttpListener {

    private Context context;
    private Callback callback;

    public LoginListener(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(String ret, Object obj) {
        try {
            JSONObject jsonObj = new JSONObject(ret);
            int status = jsonObj.getInt("status");
            UserInfo response = new UserInfo();
            response.setStatus(status);
            if (200 == status) {
                // JsonUtil yields null for an absent "username" or "pname" rather than failing the
                // login.
                response.setUsername(JsonUtil.getString(jsonObj, "username", null));
                response.setPackageName(JsonUtil.getString(jsonObj, "pname", null));
                callback.onSuccess(response);
            } else {
                // If either error field is missing, the JSONException path reports 2002 instead.
                callback.onFail(jsonObj.getInt("error"), jsonObj.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail(2002, e.getMessage());
        }
    }

    @Override
    public void onException(int errorCode, Exception e) {
        callback.onFail(errorCode, e.getMessage());
    }

}
