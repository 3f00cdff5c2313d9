/*
 * Reads two screen facts: the status bar height from the platform dimension, and whether the
 * activity's window is full screen.
 */
package com.renbedor.sdk.device;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class DeviceInfo
{
    /**
     * 状态栏高度(px)，未知时为 0
     */
    public static int getStatusBarHeight(Context c)
    {
        // The platform resource is looked up by name; an id of 0 means it does not exist.
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : c.getResources().getDimensionPixelSize(id);
    }

    public static boolean isFullScreen(Activity activity)
    {
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
