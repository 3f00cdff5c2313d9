/*
 * Writes debug messages to logcat under a single fixed tag.
 */
package com.game.sdk.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "TTWSDK";

	public static void msg(String msg) {
		Log.d(TAG, msg);
	}
}
