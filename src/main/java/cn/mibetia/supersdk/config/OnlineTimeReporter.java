/*
 * Reports online time only when the cached init response enables it. reportOnlineTime submits once
 * and retries failures on a shared Timer. reportHeartbeat sends a heartbeat only after a submit
 * has succeeded. The static openId holds the id from the last successful submit and links the two.
 */
package cn.mibetia.supersdk.config;

import android.content.Context;

import cn.mibetia.supersdk.util.StringUtils;
import cn.mibetia.supersdk.openinternal.Callback;
import cn.mibetia.supersdk.openinternal.LogUtil;
import cn.mibetia.supersdk.openinternal.Response;

import java.util.Timer;
import java.util.TimerTask;

public class OnlineTimeReporter {
  private static final String TAG = OnlineTimeReporter.class.getSimpleName();
  private static String openId = null;
  private static Timer timer = null;

  public static void reportOnlineTime(Context context, String openid) {
    if (SessionCache.getInstance().getInit(context).isReportOnlineTime()) {
      reportWithRetry(context, 0, openid);
    } else {
      LogUtil.i(TAG, "不需要上报在线时长");
    }
  }

  private static void reportWithRetry(final Context context, final int times, final String openid) {
    // Clearing openId first pauses heartbeats until this attempt succeeds.
    openId = null;
    OnlineTimeRequest.submit(context, openid, new Callback() {
      @Override
      public void onSuccess(Response response) {
        openId = openid;
      }

      @Override
      public void onFail(int errorCode, String msg) {
        if (timer == null) {
          timer = new Timer();
        }
        // times 0, 1 and 2 each schedule a retry 10 seconds later, so a failing submit is tried
        // four times in all before it stops.
        if (times <= 2) {
          timer.schedule(new TimerTask() {
            @Override
            public void run() {
              reportWithRetry(context, times + 1, openid);
              cancel();
            }
          }, 10000);//定时任务错误重试
        }
      }
    });
  }

  public static void reportHeartbeat(Context context) {
    if (SessionCache.getInstance().getInit(context).isReportOnlineTime()) {
      if (!StringUtils.isEmpty(openId) && SdkManager.getInstance().isLoggedIn()) {
        OnlineTimeRequest.heartbeat(context, openId, null);
      }
    } else {
      LogUtil.i(TAG, "不需要上报在线时长");
    }
  }
}
