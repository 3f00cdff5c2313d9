/*
 * Tells whether the device has a usable active network.
 */
package com.game.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkImpl {

	/**
	 * 功能:判断网络是否可用
	 */
	public static boolean isNetWorkConneted(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// No active network gives false. Otherwise the result is its availability, which can be
		// true before a connection is made.
		return networkInfo != null ? networkInfo.isAvailable() : false;
	}
}
