/*
 * Application class that forwards its lifecycle to the optional channel hook in ApplicationUtils,
 * each time after the superclass call. Any Throwable from the hook is logged rather than rethrown,
 * so a failing hook doesn't stop startup or termination.
 */
package com.fenredor.syverio.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

public class SYVERIOApplication extends Application {

    public SYVERIOApplication() {
        // This is the first use of ApplicationUtils, so its static loader runs here, and the hook
        // gets the Application before attachBaseContext.
        ApplicationUtils.setApplication(this);
    }

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		try {
			ApplicationUtils.attachBaseContext(base);
		} catch (Throwable e) {
			SYVERIOLog.logE("application attach base context error!", e);
		}
	}

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
	public void onCreate() {
		super.onCreate();
		try {
			ApplicationUtils.onCreate();
		} catch (Throwable e) {
			SYVERIOLog.logE("application on create error!", e);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		try {
			ApplicationUtils.onTerminate();
		} catch (Throwable e) {
			SYVERIOLog.logE("application on terminate error!", e);
		}
	}

}
