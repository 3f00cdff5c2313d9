/*
 * Global switches for debug mode and for logging to a file, both off by default.
 */
package com.renbedor.sdk.device;

public class SdkConfig
{
    public static boolean debug = false;

    public static boolean fileLogEnabled = false;
}
