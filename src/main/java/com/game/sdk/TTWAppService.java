/*
 * Background service that holds the SDK's shared session state in static fields, which the tasks
 * and manager read and write. Each start command may queue a GetTtbTask and builds the fixed list
 * of payment channels once. It then promotes itself to the foreground and asks to be restarted if
 * it is killed. The static start() starts the service only when no instance is already running.
 */
package com.game.sdk;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.game.sdk.domain.ChargeItem;
import com.game.sdk.domain.SdkConfig;
import com.game.sdk.domain.ReportInfo;
import com.game.sdk.util.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class TTWAppService extends Service {

	public static boolean isLoggedIn = false;
	public static int status = 1;
	public static int ttb;

	public static SdkConfig config;

	public static String account;
	public static  int channelId;
	public static String username;
	public static String token;
	public static String serviceTel;
	public static String serviceQq;
	public static String appKey;
	public static String appSecret;

	public static ReportInfo user;
	private static Context appContext;
	public static List payChannels;




	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String flag = "";
		try {
			// A null intent throws here, and the exception is caught. flag then keeps its initial
			// value, which does not match, so no task is queued.
			flag = intent.getStringExtra("login_success");
		} catch (Exception e) {}
		if ("login_success".equals(flag)) {
			ThreadPoolManager.getInstance().addTask(new GetTtbTask(this));
		}

		// The list is built once per process while it is null, so later start commands reuse it.
		if (null == payChannels) {
			payChannels = new ArrayList();
			// Every i from 1 to 4 matches exactly one branch, so the list always gets four
			// non-null items with ids 1, 2, 3, 4 in that order.
			for (int i = 1; i < 5; i++) {
				ChargeItem item = null;
				if (i == 1) {
					item = new ChargeItem(i, "支付宝支付", "支付宝支付");
				}

				if (i == 2) {
					item = new ChargeItem(i, "微信支付", "微信支付");
				}
				if (i == 3)
					item = new ChargeItem(i, "银联支付", "银联支付");
				if (i == 4) {
					item = new ChargeItem(i, "平台币支付", "平台币支付");
				}

				payChannels.add(item);
			}

		}

		startForegroundNotice();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void startForegroundNotice() {
		Notification notification = new Notification(0, "", System
				.currentTimeMillis());
		notification.setLatestEventInfo(this, "", "", PendingIntent.getActivity(this, 0, new Intent(), 0));
		startForeground(0, notification);
	}

	public static void start(Context context)
	{
		// When the service is already running, appContext is not replaced by the new context.
		if (isRunning(context)) {
			return;
		}
		appContext = context;
		Intent intent = new Intent(context, TTWAppService.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(intent);
	}

	public static boolean isRunning(Context context)
	{
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

		// Compares the class name of every running service with this class. A null or empty list
		// means the service is not running.
		List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
		if ((infos == null) || (infos.size() == 0)) {
			return false;
		}
		for (int i = 0; i < infos.size(); i++) {
			if (infos.get(i).service.getClassName().equals(TTWAppService.class.getName()))
			{
				return true;
			}
		}
		return false;
	}
}
