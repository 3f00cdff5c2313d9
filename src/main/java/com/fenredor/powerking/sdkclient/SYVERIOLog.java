/*
 * Writes log lines under the tag "SYVERIO" or a tag the caller gives. Debug lines appear only when
 * SdkConfig.DEBUG_MODE is true; the other levels always log.
 */
package com.fenredor.powerking.sdkclient;

import android.util.Log;

import com.fenredor.syverio.SdkConfig;

import java.text.MessageFormat;

public class SYVERIOLog {
    private static final String TAG = "SYVERIO";

    public static void logD(String msg) {
        if (SdkConfig.DEBUG_MODE) {
            // String.valueOf prints a null message as "null" instead of throwing.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void logI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logI(String pattern, Object... args) {
        // MessageFormat fills numbered slots, so ("{0} of {1}", 3, 5) gives "3 of 5"; a single
        // quote in the pattern starts quoted text.
        logI(MessageFormat.format(pattern, args));
    }

    public static void logW(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logE(String msg, Throwable throwable) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }

    public static void logItag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDtag(String tag, String msg) {
        if (SdkConfig.DEBUG_MODE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logEtag(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
