/*
 * Lazily reads app id, packet id, sign key and debug mode through Util.getMetaData. Each value is
 * cached in a static field after the first read, so later calls skip the lookup. An empty-string
 * default is passed for the strings and "1" for debug mode.
 */
package com.fenredor.syverio;

import com.fenredor.powerking.sdkclient.Util;

public class SdkConfig {
    public static String getAppId() {
        // Null means not yet loaded. Any non-null result, including an empty string, is cached, so
        // the key is not looked up again.
        if (appId != null) {
            return appId;
        }
        appId = Util.getMetaData(appId_KEY, "");
        return appId;
    }

    public static String getPacketId() {
        if (packetId != null) {
            return packetId;
        }
        packetId = Util.getMetaData(packetId_KEY, "");
        return packetId;
    }

    public static String getSignKey() {
        if (signKey != null) {
            return signKey;
        }
        signKey = Util.getMetaData(signKey_KEY, "");
        return signKey;
    }

    public static Integer getDebugMode() {
        if (debugMode != null) {
            return debugMode;
        }
        // A value such as "abc" throws NumberFormatException and falls back to 1. A value of "0"
        // yields 0.
        try {
            String val = Util.getMetaData(debugMode_KEY, "1");
            debugMode = Integer.valueOf(val);
        } catch (NumberFormatException e) {
            debugMode = 1;
        }
        return debugMode;
    }
    
    /**
     * 是否为调试模式
     */
    public static boolean DEBUG_MODE = true;
    
    /**
     * 是否需要更新功能,默认为false
     */
    public static boolean NEED_UPDATE = false;

    private static String appId = null;
    public static final String appId_KEY = "appId";

    private static String packetId = null;
    public static final String packetId_KEY = "packetId";

    private static String signKey = null;
    public static final String signKey_KEY = "signKey";

    /**
     * An Integer rather than an int, so that null can mark "not yet loaded".
     */
    private static Integer debugMode = null;
    public static final String debugMode_KEY = "debugMode";

}
