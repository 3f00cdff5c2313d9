package cn.mibetia.supersdk.config;

import android.util.SparseArray;

public class UrlCache {
    private static SparseArray<String> urlMap = new SparseArray<String>();

    public static final int PROTOCOL_KEY_0 = 120000;
    public static final int PROTOCOL_KEY_1 = 120027;
    public static final int PROTOCOL_KEY_2 = 120030;
    public static final int PROTOCOL_KEY_3 = 120031;
    public static final int PROTOCOL_KEY_4 = 120032;
    public static final int PROTOCOL_KEY_5 = 120033;
    public static final int PROTOCOL_KEY_6 = 120034;
    public static final int PROTOCOL_KEY_7 = 120035;
    public static final int PROTOCOL_KEY_8 = 120036;
    public static final int PROTOCOL_KEY_9 = 120037;
    public static final int PROTOCOL_KEY_10= 120038;
    public static final int PROTOCOL_KEY_11 = 120039;
    public static final int PROTOCOL_KEY_12 = 120040;
    public static final int PROTOCOL_KEY_13 = 120041;


    public static String getUrl(int protocal) {
        return urlMap.get(protocal, "");
    }

    public static void putUrl(int protocal, String url) {
        urlMap.put(protocal, url);
    }

    public static void clearCache() {
        urlMap.clear();
    }
}
