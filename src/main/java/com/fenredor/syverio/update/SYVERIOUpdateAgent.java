/*
 * Base class for update implementations that SYVERIOUpdate loads. The activity is null until
 * setActivity is called.
 */
package com.fenredor.syverio.update;

import android.app.Activity;

public abstract class SYVERIOUpdateAgent {
    protected Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void startForceUpdate();

    public abstract void startFullUpdate();

    public abstract void startUpdate();

    public abstract void xgUpdate(String jsonData);
}
