/*
 * Static map from protocol numbers to request URLs, held in memory in a SparseArray; getUrl gives
 * an empty string for a number with no entry.
 */
package cn.mibetia.supersdk.config;

import android.util.SparseArray;

public class UrlCache {
    private static SparseArray<String> urlMap = new SparseArray<String>();

    /**
     * applyProtocolUrls fills eleven of these keys plus 200001 and 210001; the init, activation
     * and config-content keys are not among them.
     */
    public static final int PROTOCOL_INIT = 120000;
    public static final int PROTOCOL_LOGIN = 120027;
    public static final int PROTOCOL_ACTIVATION = 120030;
    public static final int PROTOCOL_CONFIG_CONTENT = 120031;
    public static final int PROTOCOL_COLLECT_DATA = 120032;
    public static final int PROTOCOL_ONLINE_TIME = 120033;
    public static final int PROTOCOL_HEARTBEAT = 120034;
    public static final int PROTOCOL_SEND_CODE = 120035;
    public static final int PROTOCOL_BIND_ROLE = 120036;
    public static final int PROTOCOL_KEY_9 = 120037;
    public static final int PROTOCOL_KEY_10= 120038;
    public static final int PROTOCOL_KEY_11 = 120039;
    public static final int PROTOCOL_KEY_12 = 120040;
    public static final int PROTOCOL_KEY_13 = 120041;


    public static String getUrl(int protocol) {
        return urlMap.get(protocol, "");
    }

    public static void putUrl(int protocol, String url) {
        urlMap.put(protocol, url);
    }

    /**
     * After clearing, every lookup returns "" until URLs are put again.
     */
    public static void clearCache() {
        urlMap.clear();
    }
}
