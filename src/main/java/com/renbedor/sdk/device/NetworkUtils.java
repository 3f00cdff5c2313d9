/*
 * Classifies the active network by code: none, mobile, or Wi-Fi.
 */
package com.renbedor.sdk.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{
    /**
     * @return 0 无网络, 1 移动网络, 3 WIFI
     */
    public static int getNetworkType(Context c)
    {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
        {
            return 0;
        }
        // Any connected type that is not Wi-Fi, such as Ethernet, counts as 1. Code 2 is never
        // returned.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 3 : 1;
    }
}
