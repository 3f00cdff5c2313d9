/*
 * Starts the push service with an explicit Intent to TSService that carries the start action and
 * the four init values as extras. TSService reads those values back under the same keys, so the
 * two sides must change together.
 */
package com.renbedor.sdk.tsgg;

import android.content.Context;
import android.content.Intent;

import com.renbedor.sdk.config.Constants;
import com.renbedor.sdk.device.SdkLogger;

public class PushStarter {

    public static void start(Context context, long appId, String signKey, String appVersion, boolean testMode) {
        // The check fails before any Intent is built.
        if (context == null) {
            throw new IllegalArgumentException("context can not be null!");
        }
        SdkLogger.infoMsg("push start...");
        Intent i = new Intent(context, TSService.class);
        i.setAction(Constants.ACTION_START);
        i.putExtra("app_id", appId);
        i.putExtra("sign_key", signKey);
        i.putExtra("app_version", appVersion);
        i.putExtra("dev_mode", testMode);
        // startService creates TSService first if it is not running, and then delivers this Intent
        // to onStartCommand.
        context.startService(i);
    }

}
