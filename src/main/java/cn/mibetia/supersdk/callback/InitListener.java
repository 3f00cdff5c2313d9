/*
 * Turns the init reply into a ResponseInit and applies its global side effects before handing it
 * to the callback. After URL-decoding and parsing, a 200 status fills the object field by field.
 * It copies the base url into UrlCache through applyProtocolUrls, switches debug logging and the
 * SDK-ready flag, and fills a default notice title. Other statuses and parse failures go to
 * onFail. SessionCache also calls applyProtocolUrls when it restores an init response from
 * preferences.
 */
package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.config.JsonUtil;
import cn.mibetia.supersdk.config.UrlCache;
import cn.mibetia.supersdk.util.EncryptConfig;
import cn.mibetia.supersdk.util.JsonParser;
import cn.mibetia.supersdk.util.StringUtils;
import cn.mibetia.supersdk.openinternal.Callback;
import cn.mibetia.supersdk.openinternal.IHttpListener;
import cn.mibetia.supersdk.openinternal.LogUtil;
import cn.mibetia.supersdk.openinternal.ResponseInit;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InitListener implements IHttpListener {

  Context context;
  private Callback callback;

  public InitListener(Context context, Callback callback) {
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
      ResponseInit init = new ResponseInit();
      init.setStatus(status);
      if (200 == status) {
        String content = JsonParser.getString(jsonObj, "content");
        init.setContent(content);

        //默认参数
        init.setUrl(JsonParser.getString(jsonObj, "url"));
        init.setUpdateurl(JsonParser.getString(jsonObj, "updateurl"));
        init.setUpdateflag(JsonParser.getInt(jsonObj, "updateflag"));
        init.setTipinfo(JsonParser.getString(jsonObj, "tipinfo"));
        init.setCallbackurl(JsonParser.getString(jsonObj, "callbackurl"));
        init.setMerid(JsonParser.getString(jsonObj, "merid"));
        init.setUnionappid(JsonParser.getString(jsonObj, "unionappid"));
        init.setUnionappkey(JsonParser.getString(jsonObj, "unionappkey"));
        init.setRate(JsonParser.getInt(jsonObj, "rate"));
        init.setLogFlag(JsonParser.getInt(jsonObj, "logflag") == 0 ? false : true);
        init.setItxFlag(JsonParser.getInt(jsonObj, "itx") == 0 ? false : true);
        init.setBuoyFlag(JsonParser.getInt(jsonObj, "buoyflag") == 0 ? false : true);
        init.setNoticeFlag(JsonParser.getInt(jsonObj, "notice"));
        init.setCurrency(JsonParser.getString(jsonObj, "currency"));
        init.setNoticeContent(JsonParser.getString(jsonObj, "nc"));
        init.setNoticeTitle(JsonParser.getString(jsonObj, "nt"));
        init.setGpUrl(JsonParser.getString(jsonObj, "gpurl"));
        // JsonUtil returns the given default when a key is missing. An absent "ap" or "ak" gives
        // "", an absent "ad", "tu" or "customamtflag" gives 0, and an absent "st" gives 3.
        init.setAdAppid(JsonUtil.getString(jsonObj, "ap", ""));
        init.setAdAppkey(JsonUtil.getString(jsonObj, "ak", ""));
        init.setAdOpenFlag(JsonUtil.getInt(jsonObj, "ad", 0));
        init.setSwitchAccountFlag(JsonUtil.getInt(jsonObj, "tu", 0));
        init.setCustomamtflag(JsonUtil.getInt(jsonObj, "customamtflag", 0));
        init.setPlatformAnnouncementCount(JsonUtil.getInt(jsonObj, "st", 3));
        init.setNoticeUrl(JsonUtil.getString(jsonObj, "knurl", ""));
        // Only "ot" equal to 1 enables reporting, while the flags above treat any nonzero value as
        // true; for example ot=2 gives false but logflag=2 gives true.
        init.setReportOnlineTimeFlag(JsonUtil.getInt(jsonObj, "ot", 0) == 1 ? true : false);

        //动态参数
        applyProtocolUrls(init);
        // By this point applyProtocolUrls has filled UrlCache, so the URLs are in place before
        // onSuccess runs; these two calls change process-wide logging and SDK-ready state from the
        // reply.
        LogUtil.setDebugger(init.isLogFlag());
        EncryptConfig.setSdkReady(init.isItxFlag());

        // A missing or empty "nt" falls back to a fixed announcement title.
        if (StringUtils.isEmpty(init.getNoticeTitle())) {
          init.setNoticeTitle("公告");
        }
        // For app id "1055", a reply with updateflag 0 is rewritten to updateflag 2 with a fixed
        // tip and a fixed download URL; other app ids keep the server's values.
        if ("1055".equals(EncryptConfig.getAppId(context))
          && init.getUpdateflag() == 0){
          init.setUpdateflag(2);
          init.setTipinfo("检测到新版本！");
          init.setUpdateurl("http://download.sdk.example/AppDownload/testUpdate/update_demo.apk");
        }
        callback.onSuccess(init);
      } else {
        // These are strict getters: a missing "error" or "errorMsg" throws and is reported through
        // the catch as 2002.
        init.setError(jsonObj.getInt("error"));
        init.setErrorMsg(jsonObj.getString("errorMsg"));
        callback.onFail(init.getError(), init.getErrorMsg());
      }

    } catch (JSONException e) {
      e.printStackTrace();
      callback.onFail(2002, e.getMessage());
    }
  }

  @Override
  public void onException(int errorCode, Exception ex) {
    callback.onFail(errorCode, ex.getMessage());
  }

  /**
   * 更新协议地址
   * @param init 初始化返回信息
   */
  public static void applyProtocolUrls(ResponseInit init) {
    // Writes the same base url under eleven named protocol keys and two literal keys; a null init
    // leaves UrlCache unchanged.
    if (init != null) {
      UrlCache.putUrl(UrlCache.PROTOCOL_COLLECT_DATA, init.getUrl());
      UrlCache.putUrl(UrlCache.PROTOCOL_ONLINE_TIME, init.getUrl());
      UrlCache.putUrl(UrlCache.PROTOCOL_HEARTBEAT, init.getUrl());
      UrlCache.putUrl(UrlCache.PROTOCOL_SEND_CODE, init.getUrl());
      UrlCache.putUrl(UrlCache.PROTOCOL_BIND_ROLE, init.getUrl());
      UrlCache.putUrl(UrlCache.PROTOCOL_LOGIN, init.getUrl());
      UrlCache.putUrl(UrlCache.PROTOCOL_KEY_9, init.getUrl());
      UrlCache.putUrl(UrlCache.PROTOCOL_KEY_10, init.getUrl());
      UrlCache.putUrl(UrlCache.PROTOCOL_KEY_11, init.getUrl());
      UrlCache.putUrl(UrlCache.PROTOCOL_KEY_12, init.getUrl());
      UrlCache.putUrl(UrlCache.PROTOCOL_KEY_13, init.getUrl());
      UrlCache.putUrl(200001,init.getUrl());
      UrlCache.putUrl(210001,init.getUrl());
    }
  }

}
