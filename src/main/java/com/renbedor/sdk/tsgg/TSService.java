/*
 * Runs SDK init in the background, retries a failed init after growing delays, and posts ad
 * notifications. onCreate registers a repeating alarm that sends the start action again, and each
 * start action runs init. A successful init may request a push once the stored interval has
 * passed. Tapping a notification brings the service back with the download action, which reports
 * the click and starts a download. retryCount, testMode and logoBitmap are static, so every start
 * and callback shares them. stopAlarm cancels the alarm and stops the service when the request
 * returns no push.
 */
package com.renbedor.sdk.tsgg;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.renbedor.sdk.config.AdvertiseManager;
import com.renbedor.sdk.config.Constants;
import com.renbedor.sdk.device.PrefsStore;
import com.renbedor.sdk.device.SdkLogger;
import com.renbedor.sdk.download.DownloadManager2;
import com.renbedor.sdk.image.ImageCallbacks;
import com.renbedor.sdk.image.ImageLoader;
import com.renbedor.sdk.model.Push;
import com.renbedor.sdk.model.PushListener;
import com.renbedor.sdk.open.AdvertiseItem;

public class TSService extends Service {
	/**
	 * The limit matches the five entries of retryDelays, so retryCount stays a valid index while
	 * it is below this limit.
	 */
	private final static int MAX_RETRY_COUNT = 5;
	private static boolean testMode = false;
	/**
	 * These are delays in minutes, one for each failed attempt in order.
	 */
	private final static int[] retryDelays = { 1, 2, 5, 10, 30 };
	/**
	 * The counter resets to 0 only on success. After five failures it stays at 5, so later starts
	 * each make one attempt and schedule no further retries.
	 */
	private static int retryCount = 0;
	/**
	 * The image callback sets this, and it is cleared before each push request.
	 */
	private static Bitmap logoBitmap;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AdvertiseManager.attachContext(this);
		SdkLogger.infoTag("PushService", "=============>PushService onCreate......");
		// The alarm is registered again on every service creation, using the interval stored at
		// that time.
		startAlarm(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if (Constants.ACTION_START.equals(intent.getAction())) {
				// 闹钟的启动意图换上本次的初始化参数，闹钟重启服务时沿用
				PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// A missing extra gives 0 or false, and the strings come back null.
				final long appId = intent.getLongExtra("app_id", 0);
				final String signKey = intent.getStringExtra("sign_key");
				final String appVersion = intent.getStringExtra("app_version");
				testMode = intent.getBooleanExtra("dev_mode", false);
				// The handler is created on the thread running onStartCommand, so the init and
				// retry tasks run on that thread's looper.
				final Handler handler = new Handler();
				Runnable initTask = new Runnable() {
					@Override
					public void run() {
						// Inside the anonymous Runnable, this is initTask itself. It is captured
						// so the callback can post the same task again or remove it.
						final Runnable retryTask = this;
						AdvertiseManager.initWithCallback(TSService.this, appId, signKey, appVersion, testMode,
								new AdvertiseManager.InitCallback() {

									@Override
									public void onInitResult(boolean success) {
										if (success) {
											SdkLogger
													.infoTag("PushService",
															"PushService================>init  success");
											// Removes any queued retry so it does not run again
											// after a success.
											handler.removeCallbacks(retryTask);
											retryCount = 0;
											
											if (AdvertiseManager.getConfig().isEnabled(Constants.REQUEST_TYPE_6)) {
												pushAdsIfReady();
											}
											
										} else {
											SdkLogger
													.infoTag("PushService",
															"PushService================>init  failed");
											// 按 retryDelays 中的分钟数延迟重试
											if (retryCount < MAX_RETRY_COUNT) {
												// For example, the first failure sees retryCount 0
												// and waits 1 × 60 × 1000 = 60000 ms, and the fifth
												// waits 30 minutes.
												handler.postDelayed(retryTask, retryDelays[retryCount] * 60 * 1000);
												retryCount++;
											} else {
												handler.removeCallbacks(retryTask);
											}
										}
									}
								});
					}
				};
				// Posting instead of calling run directly makes the first attempt run after
				// onStartCommand returns.
				handler.post(initTask);
			} else if (Constants.ACTION_DOWNLOAD.equals(intent.getAction())) {
				final AdvertiseItem item = (AdvertiseItem) intent.getSerializableExtra("item");
				SdkLogger.infoMsg("service download: " + item);
				// The item is null when the extra is missing, and then nothing is reported or
				// downloaded.
				if (item != null) {
					// The click is reported before the download starts.
					AdvertiseManager.onItemClicked(this, item);
					DownloadManager2.getInstance(this).downloadFromService(item, true);
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void pushAdsIfReady() {
		SdkLogger.infoMsg("pushAds SDK.State:" + AdvertiseManager.sdkState);
		// In any other SDK state the method does nothing.
		if (AdvertiseManager.sdkState == AdvertiseManager.SdkState.INITIALIZED) {
			SdkLogger.infoMsg("SDK ready,get push...");
			Long lastPushTime = PrefsStore.getInstance(this).getLong(PrefsStore.lastPushTimeKey, 0L);
			SdkLogger.infoMsg("last time push ads=" + lastPushTime);
			// On the first check, now is stored as the last push time, so the first push waits a
			// full interval.
			if (lastPushTime == 0) {
				lastPushTime = System.currentTimeMillis();
				PrefsStore.getInstance(this).putLong(PrefsStore.lastPushTimeKey, lastPushTime);
			}
			int interval = PrefsStore.getInstance(this).getInt(PrefsStore.pushNotifyIntervalKey, 0);

			// The stored value is in minutes, and 0 means none was saved yet.
			if (interval == 0) {
				if (testMode) {
					interval = 5;
				} else {
					interval = 60;
				}
			}
			// For example, 60 minutes gives 3600000 − 30000 = 3570000 ms. The alarm period is the
			// full interval, so the 30-second margin lets an alarm-triggered check pass even if it
			// fires slightly before a whole interval since the last push.
			interval = interval * 60 * 1000 - 30000;

			SdkLogger.infoMsg("pushAds interval=" + interval);

			if (System.currentTimeMillis() - lastPushTime < interval) {
				SdkLogger.infoMsg("还不符合请求推送");
				return;
			}
			// Clearing the field keeps a logo from an earlier push off this notification.
			logoBitmap = null;

			AdvertiseManager.requestPush(this, new PushListener() {
				@Override
				public void onPush(Push push) {
					if (push != null) {
						// The server's interval is stored for the next check here and for the next
						// startAlarm. The alarm that is already registered keeps its old period.
						PrefsStore.getInstance(TSService.this).putInt(PrefsStore.pushNotifyIntervalKey, push.getNotifyInterval());
						// logoBitmap is read when the notification is built below, so the logo
						// shows only if the loader has called back by then.
						ImageLoader.loadBitmap(TSService.this, "" + push.getId(), push.getAppLogoUrl(),
								new ImageCallbacks.OnLoadListener() {
									@Override
									public void onLoad(String uid, String url, Bitmap bitmap) {
										logoBitmap = bitmap;
									}
								});
						AdvertiseManager.onPushReceived(TSService.this, push);
						Notification downNotification = new Notification(android.R.drawable.ic_dialog_email,
								push.getAppName(), System.currentTimeMillis());
						// The push id serves as both the notification id and the PendingIntent
						// request code, so a push with the same id replaces the earlier
						// notification and its download intent.
						int notifId = push.getId();
						Intent i = new Intent(TSService.this, TSService.class);
						i.setAction(Constants.ACTION_DOWNLOAD);
						i.putExtra("item", push);
						PendingIntent contentIntent = PendingIntent.getService(TSService.this, notifId, i,
								PendingIntent.FLAG_UPDATE_CURRENT);
						// With auto-cancel, tapping the notification removes it.
						downNotification.flags = Notification.FLAG_AUTO_CANCEL;
						downNotification.contentIntent = contentIntent;

						// The SDK level is parsed from the Build.VERSION.SDK string. API 11 and
						// above use the standard layout, and API 15 (ICE_CREAM_SANDWICH_MR1) skips
						// the large icon.
						int sdkVer = Integer.parseInt(Build.VERSION.SDK);
						if (sdkVer >= Build.VERSION_CODES.HONEYCOMB) {
							if(sdkVer != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
								downNotification.largeIcon = logoBitmap;
							}
							downNotification.setLatestEventInfo(TSService.this, push.getAppName(), push.getAppDescribe(),
									contentIntent);

						} else {// API 11 以下使用自定义布局
							// Layout and view ids are looked up by name in the host app's
							// resources, and getIdentifier returns 0 when a name is absent.
							int notificationViewId = getResources().getIdentifier("cw_ads_push_view", "layout",
									getPackageName());
							int imgId = getResources().getIdentifier("cw_ads_push_image", "id", getPackageName());
							int titleId = getResources().getIdentifier("cw_ads_push_title", "id", getPackageName());
							int textId = getResources().getIdentifier("cw_ads_push_text", "id", getPackageName());
							RemoteViews contentView = new RemoteViews(getPackageName(), notificationViewId);
							contentView.setTextViewText(titleId, push.getAppName());
							contentView.setTextViewText(textId, push.getAppDescribe());
							contentView.setImageViewBitmap(imgId, logoBitmap);
							downNotification.contentView = contentView;
						}
						NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.notify(notifId, downNotification);
						// The last push time is updated only after a notification is posted.
						PrefsStore.getInstance(TSService.this).putLong(PrefsStore.lastPushTimeKey, System.currentTimeMillis());
					} else {
						// 无推送时停止闹钟和服务
						stopAlarm(TSService.this);
					}
				}
			});
		}
	}

	private static void startAlarm(Context context) {
		SdkLogger.infoMsg("startAlarmManager");
		// Unlike pushAdsIfReady, this has no test-mode default. For example, 0 becomes 60 minutes,
		// or 3600000 ms, and the first alarm fires one interval from now.
		int interval = PrefsStore.getInstance(context).getInt(PrefsStore.pushNotifyIntervalKey, 0);
		if (interval == 0) {
			interval = 60;
		}
		interval = interval * 60 * 1000;
		SdkLogger.infoMsg("alarm interval=" + interval);

		// 重新注册闹钟
		SdkLogger.infoMsg("--重新注册闹钟 推送广告");
		Intent i = new Intent(context, TSService.class);
		i.setAction(Constants.ACTION_START);
		// The request code 0 and the start action match the intent updated in onStartCommand.
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent along with its extras.
		PendingIntent operation = PendingIntent.getService(context, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device when the alarm fires.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				(System.currentTimeMillis() + interval), interval, operation);
	}

	/**
	 * 停止定时器
	 * 
	 * @param context
	 *            上下文
	 */
	public static void stopAlarm(Context context) {
		// 关闭闹钟
		SdkLogger.infoMsg("stopAlarm and service");

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, TSService.class);
		i.setAction(Constants.ACTION_START);

		// The same component, action and request code must be used so this PendingIntent matches
		// the registered alarm and cancel can remove it.
		PendingIntent operation = PendingIntent.getService(context, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManager.cancel(operation);
		// 关闭广告服务
		context.stopService(new Intent(context, TSService.class));
	}
}
