/*
 * Routes SDK log messages to two independent sinks: Android Log when debugEnabled is set, and
 * FileLogger when SdkConfig.fileLogEnabled is set. The Msg methods use the fixed CWMOB_SDK tag,
 * while the Tag methods take the caller's tag.
 */
package com.renbedor.sdk.device;

import android.util.Log;

public class SdkLogger
{
    /**
     * Copied from SdkConfig.debug once, when this class initializes, so later changes to
     * SdkConfig.debug are not seen unless this field is assigned. fileLogEnabled, by contrast, is
     * read on every call.
     */
    public static boolean debugEnabled = SdkConfig.debug;

    public static void debugMsg(String content)
    {
        String tag = "CWMOB_SDK";
        if (debugEnabled)
        {
            Log.d(tag, content);
        }
        if (SdkConfig.fileLogEnabled)
        {
            FileLogger.debug(tag, content);
        }
    }

    public static void errorMsg(String content)
    {
        String tag = "CWMOB_SDK";
        if (debugEnabled)
        {
            Log.e(tag, content);
        }
        if (SdkConfig.fileLogEnabled)
        {
            FileLogger.error(tag, content);
        }
    }

    public static void logException(Exception ex)
    {
        String tag = "CWMOB_SDK";
        if (debugEnabled)
        {
            Log.e(tag, "Exception Caught:" + ex.getMessage());
            StackTraceElement[] traces = ex.getStackTrace();
            // Only the innermost stack frame, where the exception was thrown, is reported to Log.
            StackTraceElement st = traces[0];
            Log.e(tag, String.format("At File: %s, Class: %s, Method: %s, Line: %s", st.getFileName(),
                    st.getClassName(), st.getMethodName(), st.getLineNumber()));

        }
        if (SdkConfig.fileLogEnabled)
        {
            // The file log gets the message alone, and a null message is written as the text null
            // by the string concatenation in FileLogger.
            FileLogger.error(tag, ex.getMessage());
        }
    }

    public static void infoMsg(String content)
    {
        String tag = "CWMOB_SDK";
        if (debugEnabled)
        {
            Log.i(tag, content);
        }
        if (SdkConfig.fileLogEnabled)
        {
            FileLogger.info(tag, content);
        }
    }

    public static void debugTag(String tag, String msg)
    {
        if (debugEnabled)
        {
            Log.d(tag, msg);
        }
        if (SdkConfig.fileLogEnabled)
        {
            FileLogger.debug(tag, msg);
        }
    }

    public static void infoTag(String tag, String msg)
    {
        if (debugEnabled)
        {
            Log.i(tag, msg);
        }
        if (SdkConfig.fileLogEnabled)
        {
            FileLogger.info(tag, msg);
        }
    }

    public static void warnTag(String tag, String msg)
    {
        if (debugEnabled)
        {
            Log.w(tag, msg);
        }
        if (SdkConfig.fileLogEnabled)
        {
            FileLogger.warn(tag, msg);
        }
    }

    public static void errorTag(String tag, String msg)
    {
        if (debugEnabled)
        {
            Log.e(tag, msg);
        }
        if (SdkConfig.fileLogEnabled)
        {
            FileLogger.error(tag, msg);
        }
    }
}
