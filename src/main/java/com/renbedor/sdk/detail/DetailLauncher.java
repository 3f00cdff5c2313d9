/*
 * Opens DetailActivity for an advertised app and keeps the caller's listener in a static field,
 * exposed through getCallbackListener.
 */
package com.renbedor.sdk.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renbedor.sdk.activity.DetailActivity;
import com.renbedor.sdk.open.AdvertiseItem;
import com.renbedor.sdk.open.CallbackListener;

/**
 * 打开应用详情页（下载确认）
 */
public class DetailLauncher {

    private static CallbackListener callbackListener;

    public static CallbackListener getCallbackListener() {
        return callbackListener;
    }

    public static void launch(Context context, AdvertiseItem item, String targetFile, boolean contextService,
            CallbackListener listener) {
        // Each launch replaces the previous listener, so only the latest one is kept.
        callbackListener = listener;
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("item", item);
        // paramsCount is 1 without a target file and 2 with one.
        intent.putExtra("paramsCount", targetFile == null ? 1 : 2);
        intent.putExtra("targetFile", targetFile);
        // Starting from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK;
        // contextService forces the flag as well.
        if (contextService || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
