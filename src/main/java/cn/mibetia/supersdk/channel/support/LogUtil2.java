/*
 * Wraps android.util.Log so that debug, info, warning and error output can all be switched off
 * together through one static flag, which starts enabled.
 */
package cn.mibetia.supersdk.channel.support;

import android.util.Log;

/**
 * 日志打印工具类
 * 
 */
public class LogUtil2 {
	public static final String TAG = LogUtil2.class.getSimpleName();
	private static boolean debugEnabled = true;

	public static void d(String tag, String value) {
		if (debugEnabled) {
			Log.d(tag, value);
		}
	}

	public static void i(String tag, String value) {
		if (debugEnabled) {
			Log.i(tag, value);
		}
	}

	public static void w(String tag, String value) {
		if (debugEnabled) {
			Log.w(tag, value);
		}
	}

	public static void e(String tag, String value) {
		if (debugEnabled) {
			Log.e(tag, value);
		}
	}

	/**
	 * Takes effect for every later call in the process, because the flag is static.
	 */
	public static void setDebugger(boolean debugger) {
		debugEnabled = debugger;
	}
}
