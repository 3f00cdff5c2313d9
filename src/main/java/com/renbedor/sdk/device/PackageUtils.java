/*
 * Answers package and activity questions through PackageManager and Activity state: whether an app
 * is installed, how to start it, and whether an activity can still show a screen.
 */
package com.renbedor.sdk.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PackageUtils
{
    public static boolean isPackageInstalled(Context context, String packagename)
    {
        boolean installed = false;
        // A null or empty package name counts as not installed, without asking PackageManager.
        if (packagename == null || "".equals(packagename))
            return installed;
        try
        {
            // GET_UNINSTALLED_PACKAGES also finds apps removed with their data kept;
            // NameNotFoundException means the package is absent.
            context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            installed = false;
        }
        return installed;
    }

    public static void launchApp(Context context, String packagename)
    {
        Intent intent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(packagename);
        if (intent == null)
        {
            return;
        }
        // NEW_TASK is required because the start comes from the application context, not from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Activity 是否还能启动界面（未结束、未销毁）
     */
    public static boolean isActivityAlive(Activity activity)
    {
        // Activity.isDestroyed exists only from API 17.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
