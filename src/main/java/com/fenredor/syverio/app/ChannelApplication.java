/*
 * Base for the optional channel hook: it keeps the Application reference and has empty lifecycle
 * methods, so a subclass overrides only what it needs.
 */
package com.fenredor.syverio.app;

import android.app.Application;
import android.content.Context;

public class ChannelApplication {

	protected Application application;

	public ChannelApplication() {
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application _app) {
		application = _app;
	}

	public void attachBaseContext(Context context) {
	}

	public void onCreate() {
	}

	public void onTerminate() {
	}

}
