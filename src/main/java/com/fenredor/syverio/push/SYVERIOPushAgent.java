/*
 * Contract for the reflectively loaded push agent; setContext keeps the Context in a protected
 * field that subclasses can read.
 */
package com.fenredor.syverio.push;

import android.content.Context;

public abstract class SYVERIOPushAgent {

    protected Context context;
	public abstract void register();
	public abstract void registerXgPush();
    public abstract void onDestroy();

    public void setContext(Context context) {
        this.context = context;
    }
}
