/*
 * Handles the server reply to an activation request. It URL-decodes the body, parses it as JSON
 * and branches on its "status" field. On 200 it saves the "content" value in preferences under
 * "SuperSdkActivation" and then reports success. Any other status, or a body that fails to parse,
 * ends in onFail.
 */
package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.util.JsonParser;
import cn.mibetia.supersdk.util.PrefsStore;
import cn.mibetia.supersdk.util.StringUtils;
import cn.mibetia.supersdk.openinternal.Callback;
import cn.mibetia.supersdk.openinternal.IHttpListener;
import cn.mibetia.supersdk.openinternal.Response;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationListener implements IHttpListener {

  private Context context;
  private Callback callback;

  public ActivationListener(Context context, Callback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onComplete(String ret, Object obj) {
    // If decoding throws, the raw body is parsed as it is.
    if (!StringUtils.isEmpty(ret)) {
      try {
        ret = URLDecoder.decode(ret, "UTF-8");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    try {
      JSONObject jsonObj = new JSONObject(ret);
      int status = jsonObj.getInt("status");
      Response response = new Response();
      response.setStatus(status);
      if (200 == status) {
        String activation = JsonParser.getString(jsonObj, "content");
        if (!StringUtils.isEmpty(activation)) {
          PrefsStore.getInstance(context).putString("SuperSdkActivation", activation);
        } else {
          // An empty content still overwrites the key, so an earlier activation value does not
          // survive a 200 reply that lacks one.
          PrefsStore.getInstance(context).putString("SuperSdkActivation", "");
        }

        if (callback != null) {
          callback.onSuccess(response);
        }
      } else {
        // getInt and getString throw when "error" or "errorMsg" is absent; that lands in the catch
        // below, which reports 2002 with the parser's message.
        response.setError(jsonObj.getInt("error"));
        response.setErrorMsg(jsonObj.getString("errorMsg"));
        if (callback != null) {
          callback.onFail(response.getError(), response.getErrorMsg());
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
      if (callback != null) {
        callback.onFail(2002, e.getMessage());
      }
    }
  }

  @Override
  public void onException(int errorCode, Exception e) {
    if (callback != null) {
      callback.onFail(errorCode, e.getMessage());
    }
  }
}
