/*
 * Loads an optional channel hook, ChannelApplicationImpl in this package, by reflection when this
 * class is first used, and forwards application lifecycle calls to it. If that class is missing,
 * can't be instantiated or isn't a ChannelApplication, channelApp stays null and every forwarder
 * does nothing.
 */
package com.fenredor.syverio.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

abstract class ApplicationUtils {

	private static ChannelApplication channelApp;

	static {
		try {
			String path = ChannelApplication.class.getName();
			// The hook needs exactly this name and an accessible no-argument constructor for
			// newInstance to succeed.
			Object object = Class.forName(path + "Impl").newInstance();
			if (object instanceof ChannelApplication) {
				channelApp = (ChannelApplication) object;
				Log.i("SYVERIO", "data agent init.");
			}
		} catch (ClassNotFoundException ex) {
			Log.i("SYVERIO", "is not need application.");
		} catch (InstantiationException ex) {
			Log.i("SYVERIO", "is not need application.");
		} catch (IllegalAccessException ex) {
			Log.i("SYVERIO", "is not need application.");
		}
	}
	
	static void attachBaseContext(Context base) {
		if (channelApp != null) {
			channelApp.attachBaseContext(base);
		}
	}

	static void onCreate() {
		if (channelApp != null) {
			channelApp.onCreate();
		}
	}

	static void onTerminate() {
		if (channelApp != null) {
			channelApp.onTerminate();
		}
	}

	static void setApplication(Application application) {
		if (channelApp != null) {
			channelApp.setApplication(application);
		}
	}
}
