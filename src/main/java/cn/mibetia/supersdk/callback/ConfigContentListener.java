/*
 * Parses the config-content reply and, on status 200, stores its "content" string in the static
 * EncryptConfig.configContent field, shared across the process, then signals success with a null
 * response.
 */
package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.util.EncryptConfig;
import cn.mibetia.supersdk.util.JsonParser;
import cn.mibetia.supersdk.util.StringUtils;
import cn.mibetia.supersdk.openinternal.Callback;
import cn.mibetia.supersdk.openinternal.IHttpListener;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContentListener implements IHttpListener {

  private Context context;
  private Callback callback;

  public ConfigContentListener(Context context, Callback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onComplete(String ret, Object obj) {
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
      if (200 == status) {
        EncryptConfig.configContent = JsonParser.getString(jsonObj, "content");
        callback.onSuccess(null);
      } else {
        // Any non-200 status is reported as code 0 with an empty message; the server's error
        // fields are not read.
        callback.onFail(0, "");
      }
    } catch (JSONException e) {
      e.printStackTrace();
      callback.onFail(2002, e.getMessage());
    }
  }

  @Override
  public void onException(int errorCode, Exception e) {
    // callback is used without a null check on every path, so it must be supplied.
    callback.onFail(errorCode, e.getMessage());
  }
}
