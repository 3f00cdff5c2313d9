package cn.mibetia.supersdk.channel.support;

import android.util.Log;

/**
 * 日志打印工具类
 * 
 */
public class LogUtil2 {
	public static final String TAG = LogUtil2.class.getSimpleName();
	private static boolean debugEnabled = true;

	public static void d(String tag, String vaule) {
		if (debugEnabled) {
			Log.d(tag, vaule);
		}
	}

	public static void i(String tag, String vaule) {
		if (debugEnabled) {
			Log.i(tag, vaule);
		}
	}

	public static void w(String tag, String vaule) {
		if (debugEnabled) {
			Log.w(tag, vaule);
		}
	}

	public static void e(String tag, String vaule) {
		if (debugEnabled) {
			Log.e(tag, vaule);
		}
	}

	public static void setDebugger(boolean debugger) {
		debugEnabled = debugger;
	}
}
