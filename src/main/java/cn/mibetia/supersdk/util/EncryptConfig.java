package cn.mibetia.supersdk.util;

import android.content.Context;
import android.os.Environment;

/**
 * Global configuration constants and shared runtime state for the SDK.
 */
public class EncryptConfig {

    // ── String encoding ──────────────────────────────────────
    public final static String ENCODING_UTF8 = "UTF-8";
    public final static String ENCODING_GBK = "GBK";

    // ── HTTP method identifiers ──────────────────────────────
    public final static String METHOD_GET = "get";
    public final static String METHOD_POST = "post";

    // ── Cryptographic algorithm names ────────────────────────
    public final static String ALGORITHM_MD5 = "MD5";

    // ── Network tuning ───────────────────────────────────────
    public static final int RETRY_LIMIT = 100;
    /**
     * 10 * 1000 = 10000 ms, i.e. 10 seconds.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    /**
     * 5 * 10 * 500 = 25000 ms, i.e. 25 seconds.
     */
    public static final int READ_TIMEOUT = 5 * 10 * 500;

    // ── SDK version metadata ─────────────────────────────────
    public static final int SDK_BUILD_NUMBER = 211;
    public static final String BUILD_TIMESTAMP = "201508081120";

    public final static int DEFAULT_PAGE_SIZE = 45;

    // ── Backend endpoint URLs ────────────────────────────────
    public static final String WEPLAY_INTERFACE_URL = "http://dev.sdk.portal.example/Weplay-Interface/weplay";
    public static final String PAYCENTER_INTERFACE_URL = "http://dev.paycenter.vendor.example/SuperSDK-Interface/super";
    public static final String INTERFACE_URL = "http://interface.supersdk.vendor.example/super";

    /** Social SDK endpoints */
    public static final String TEST_SOCIAL_INTERFACE_URL = "http://test.sdk.portal.example/SocialSdkInterface/social";
    public static final String SOCIAL_INTERFACE_URL = "http://interface.socialsdk.vendor.example/social";

    /**
     * As a compile-time constant false, code guarded by this flag is dropped by javac.
     */
    public final static boolean DEBUG_MODE = false;

    // ── Runtime state ────────────────────────────────────────
    /** Cached application ID, loaded from the preference store when empty */
    private static String cachedAppId = "";
    public static String sdkExtra = "";
    public static String cachedUserId = "0";
    public static int pendingCount = 0;
    public static int thirdPartnerId = 0;
    /**
     * Boxed Boolean. Assigning null compiles, but unboxing it later throws NullPointerException.
     */
    public static Boolean initialized = false;
    public static String sessionToken = "";
    public static boolean isLogEnabled = false;

    private static boolean sdkReady = false;

    // ── File system paths ────────────────────────────────────
    /** Base directory on external storage */
    public final static String STORAGE_DIR = Environment
            .getExternalStorageDirectory().getPath() + "/supersdk";
    /** Download directory */
    public final static String DOWNLOAD_DIR = STORAGE_DIR + "/down";

    // ── Server URL ───────────────────────────────────────────
    public static String DEFAULT_SUPER_URL = "http://interface.supersdk.vendor.example/super";

    public static boolean autoUpdateEnabled = true;

    public static String cachedUserInfo = null;

    public static String configContent = "";
    public static boolean useDefaultKey = false;
    public static String defaultKey = "";

    /**
     * Returns the application ID, loading it from the preference store if the cached value is empty.
     */
    public static String getAppId(Context applicationContext) {
        // An empty cache triggers a preference read with default "0". If the stored value is
        // itself empty, the store is re-read on every call.
        if (StringUtils.isEmpty(cachedAppId)) {
            cachedAppId = PrefsStore.getInstance(applicationContext).getString(
                    "appid", "0");
        }
        return cachedAppId;
    }

    /**
     * Persists the application ID to both memory and the preference store.
     */
    public static void setAppId(Context applicationContext, String appId) {
        // Memory is updated first, so getAppId returns the new value immediately after this call.
        cachedAppId = appId;
        PrefsStore.getInstance(applicationContext).putString(
                "appid", appId);
    }

    /**
     * Passing null throws NullPointerException when it is unboxed into the primitive field.
     */
    public static void setSdkReady(Boolean ready) {
        sdkReady = ready;
    }

    public static Boolean getSdkReady() {
        return sdkReady;
    }
}
