/*
 * Keeps the ad SDK's state in static fields. initWithCallback sends the init request, and on
 * success onInitialized stores the reply in initData, the preferences and the type flags. Every
 * later request (popup ads, push, effect reports) returns early while initData is null. Those
 * requests take their session values from newParams and their key from send. RequestLocker.tryLock
 * guards the init, popup and push requests by protocol code, and each reply handler releases its
 * lock first.
 */
package com.renbedor.sdk.config;

import android.content.Context;

import com.renbedor.sdk.device.HashUtil;
import com.renbedor.sdk.device.PrefsStore;
import com.renbedor.sdk.device.SdkLogger;
import com.renbedor.sdk.device.StorageUtils;
import com.renbedor.sdk.device.StringUtils;
import com.renbedor.sdk.model.AdTypeFlags;
import com.renbedor.sdk.model.InitData;
import com.renbedor.sdk.model.Push;
import com.renbedor.sdk.model.PushListener;
import com.renbedor.sdk.net.BaseModel;
import com.renbedor.sdk.net.ServerCallback;
import com.renbedor.sdk.net.ServerRequest;
import com.renbedor.sdk.net.ServerRequestTask;
import com.renbedor.sdk.open.Advertise;
import com.renbedor.sdk.open.AdvertiseDataListener;
import com.renbedor.sdk.open.AdvertiseItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告SDK中枢：初始化，插屏与推送广告的请求，广告效果上报
 */
public class AdvertiseManager {

    public interface InitCallback {
        void onInitResult(boolean success);
    }

    /**
     * Only onInitialized sets INITIALIZED, together with initData; nothing here sets it back.
     */
    public enum SdkState {
        UNINITIALIZED, INITIALIZED
    }

    public static SdkState sdkState = SdkState.UNINITIALIZED;

    /** 插屏广告的类型 */
    private static final int POPUP_TYPE = Constants.REQUEST_TYPE_2;

    /** 签名凭证的存储键，闹钟启动未带参数时沿用 */
    private static final String SIGN_KEY = "sign_key";

    /**
     * Sent as the "event" parameter. Download start and completion share EVENT_DOWNLOAD, so only
     * one of them is reported per item.
     */
    private static final String EVENT_VIEW = "view";
    private static final String EVENT_CLICK = "click";
    private static final String EVENT_DOWNLOAD = "download";
    private static final String EVENT_INSTALL = "install";
    private static final String EVENT_ACTIVATE = "activate";

    /**
     * The application context, set by every public entry point before use, so the static field
     * holds no Activity.
     */
    private static Context context;

    /**
     * Null until the first successful init. It gates every later request and supplies their URLs,
     * session values and key.
     */
    private static InitData initData;

    /**
     * The last popup list the server accepted; a failed load keeps the older one.
     */
    private static Advertise advertise;

    /**
     * Starts with no types parsed, so getConfig is never null before init; each successful init
     * replaces it.
     */
    private static AdTypeFlags config = newFlags(null, null);

    /**
     * Callers waiting for the init request in flight. A callback is added before the lock check,
     * so a second caller during a request is answered when that request finishes.
     */
    private static final List<InitCallback> initCallbacks = new ArrayList<InitCallback>();

    public static void prepare() {
    }

    /**
     * Keeps the application context even when given an Activity.
     */
    public static void attachContext(Context c) {
        context = c.getApplicationContext();
    }

    public static void init(Context c, long appId, String signKey, String appVersion, boolean mode) {
        initWithCallback(c, appId, signKey, appVersion, mode, null);
    }

    /**
     * 初始化；appId 为 0（闹钟启动未带参数）时沿用上次成功初始化的参数
     */
    public static void initWithCallback(Context c, long appId, String signKey, String appVersion, boolean mode,
            InitCallback callback) {
        // The context is attached first because the preferences below need it.
        attachContext(c);
        // Once initialized, the caller gets true at once and no request is sent.
        if (sdkState == SdkState.INITIALIZED) {
            if (callback != null) {
                callback.onInitResult(true);
            }
            return;
        }
        if (callback != null) {
            initCallbacks.add(callback);
        }
        // 初始化请求进行中时，由它结束时回调
        if (!RequestLocker.tryLock(Constants.PROTOCOL_CODE_200001)) {
            return;
        }
        PrefsStore prefs = PrefsStore.getInstance(context);
        // The values restored here are the ones onInitialized last stored, including the test
        // mode.
        if (appId == 0) {
            appId = StringUtils.parseLong(prefs.getString(PrefsStore.appIdKey));
            signKey = prefs.getString(SIGN_KEY);
            appVersion = prefs.getString(PrefsStore.appVersionKey);
            mode = prefs.getBoolean(PrefsStore.adsTestKey, false);
        }
        // Keeps the values that were sent, so the reply handler can copy them into the reply.
        final InitData request = new InitData();
        request.setAppId(appId);
        request.setSignKey(signKey);
        request.setAppVersion(appVersion);
        final boolean testMode = mode;

        // initData is still null at this point, so newParams adds no session values and the app id
        // is put explicitly.
        Map<String, String> params = newParams(Constants.PROTOCOL_CODE_200001);
        params.put("appid", String.valueOf(appId));
        params.put("appversion", appVersion);
        // The user id defaults to "0" until a first init has stored one.
        params.put("userid", prefs.getString(PrefsStore.userIdKey, "0"));
        // The sign is a hash of the app id's decimal text followed by the sign key; for example,
        // app id 1001 and key "k" hash "1001k".
        params.put("sign", HashUtil.hash(appId + signKey));
        // Only init chooses the base URL by mode; later requests use the URLs the init reply
        // returned.
        String url = mode ? Constants.TEST_BASE_URL : Constants.BASE_URL;
        ServerRequestTask.send(new ServerRequest(url, params, InitData.class), new ServerCallback() {
            @Override
            public void onResponse(Object response) {
                // The lock is released before the callbacks run, so a callback that calls
                // initWithCallback again can start a new request.
                RequestLocker.release(Constants.PROTOCOL_CODE_200001);
                InitData data = (InitData) response;
                // Success needs a parsed reply with STATUS_OK. On failure the state stays
                // UNINITIALIZED, so the next call sends the request again.
                boolean success = data != null && data.getStatus() == Constants.STATUS_OK;
                if (success) {
                    // The sent values overwrite the reply's before onInitialized stores them,
                    // because restarts with app id 0 read them back.
                    data.setAppId(request.getAppId());
                    data.setSignKey(request.getSignKey());
                    data.setAppVersion(request.getAppVersion());
                    onInitialized(data, testMode);
                } else {
                    SdkLogger.errorMsg("init failed: " + data);
                }
                // The list is copied and then cleared, so each waiting callback is called once,
                // and callbacks that re-enter land in a fresh list.
                List<InitCallback> callbacks = new ArrayList<InitCallback>(initCallbacks);
                initCallbacks.clear();
                for (InitCallback cb : callbacks) {
                    cb.onInitResult(success);
                }
            }
        });
    }

    /**
     * initData and the state must be set before loadAdvertise, which returns early while initData
     * is null.
     */
    private static void onInitialized(InitData data, boolean testMode) {
        initData = data;
        sdkState = SdkState.INITIALIZED;
        config = newFlags(data.getOpenAdType(), data.getPrepareLoadType());

        PrefsStore prefs = PrefsStore.getInstance(context);
        // Everything needed for a later init with app id 0, and for the next session, is
        // persisted.
        prefs.putString(PrefsStore.userIdKey, String.valueOf(data.getUserId()));
        prefs.putString(PrefsStore.sessionIdKey, data.getSessionId());
        prefs.putString(PrefsStore.appIdKey, String.valueOf(data.getAppId()));
        prefs.putString(PrefsStore.appVersionKey, data.getAppVersion());
        prefs.putString(SIGN_KEY, data.getSignKey());
        prefs.putString(PrefsStore.adsUrlKey, data.getAdUrl());
        prefs.putBoolean(PrefsStore.adsTestKey, testMode);
        prefs.putString(PrefsStore.encryptionCodeKey, data.getContent());
        prefs.putString(PrefsStore.openAdTypeKey, data.getOpenAdType());
        prefs.putString(PrefsStore.prepareAdTypeKey, data.getPrepareLoadType());

        // The popup list is preloaded only if the popup type is listed as prepared. With a null
        // listener the result is only cached.
        if (config.isPrepared(POPUP_TYPE)) {
            loadAdvertise(context, null);
        }
    }

    /**
     * 各类型广告是否开放（openadtype）、是否预加载（beforetype）；类型以逗号分隔
     */
    private static AdTypeFlags newFlags(String openTypes, String prepareTypes) {
        // Eleven known types; parseTypes drops any other type.
        AdTypeFlags flags = new AdTypeFlags(Constants.REQUEST_TYPE_1, Constants.REQUEST_TYPE_2,
                Constants.REQUEST_TYPE_3, Constants.REQUEST_TYPE_4, Constants.REQUEST_TYPE_5,
                Constants.REQUEST_TYPE_6, Constants.REQUEST_TYPE_7, Constants.REQUEST_TYPE_8,
                Constants.REQUEST_TYPE_9, Constants.REQUEST_TYPE_10, Constants.REQUEST_TYPE_11);
        // Open types are marked required and preloaded types are marked prepared; a type may be in
        // both lists.
        for (int type : parseTypes(flags, openTypes)) {
            flags.setRequired(type, true);
        }
        for (int type : parseTypes(flags, prepareTypes)) {
            flags.setPrepared(type, true);
        }
        return flags;
    }

    private static List<Integer> parseTypes(AdTypeFlags flags, String types) {
        List<Integer> result = new ArrayList<Integer>();
        // A null or empty list gives no types, so no flag is set.
        if (!StringUtils.isEmpty(types)) {
            // For example, "2, 6" splits into "2" and " 6", which are trimmed and parsed to 2 and
            // 6; each is kept only if the flags know that type.
            for (String s : types.split(",")) {
                int type = (int) StringUtils.parseLong(s.trim());
                if (flags.getFlags().containsKey(type)) {
                    result.add(type);
                }
            }
        }
        return result;
    }

    public static AdTypeFlags getConfig() {
        return config;
    }

    /**
     * Creates the cache directory under StorageUtils' storage directory when it is missing.
     */
    public static File getCacheDir(Context c) {
        File dir = new File(StorageUtils.getStorageDir(c), Constants.CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static int getPopupModeId() {
        return 101;
    }

    /**
     * Ignores the context. Returns the last accepted popup list, or null before any load succeeds.
     */
    public static Advertise getCachedAdvertise(Context c) {
        return advertise;
    }

    /**
     * 请求插屏广告列表，成功时缓存；失败时回调 null
     */
    public static void loadAdvertise(Context c, final AdvertiseDataListener listener) {
        attachContext(c);
        // When not initialized, or while another popup load is in flight, the listener gets null
        // at once and nothing is sent.
        if (initData == null || !RequestLocker.tryLock(Constants.PROTOCOL_CODE_200002)) {
            if (listener != null) {
                listener.onData(null);
            }
            return;
        }
        Map<String, String> params = newParams(Constants.PROTOCOL_CODE_200002);
        params.put("type", String.valueOf(POPUP_TYPE));
        send(initData.getAdUrl(), params, Advertise.class, new ServerCallback() {
            @Override
            public void onResponse(Object response) {
                // The lock is released first, so the listener may start another load.
                RequestLocker.release(Constants.PROTOCOL_CODE_200002);
                Advertise ads = (Advertise) response;
                // Only STATUS_OK replies replace the cache; any other reply reaches the listener
                // as null.
                if (ads != null && ads.getStatus() == Constants.STATUS_OK) {
                    advertise = ads;
                } else {
                    ads = null;
                }
                if (listener != null) {
                    listener.onData(ads);
                }
            }
        });
    }

    /**
     * 请求一条推送广告；无推送时回调 null
     */
    public static void requestPush(Context c, final PushListener listener) {
        attachContext(c);
        // When not initialized, or while a push request is in flight, this returns without calling
        // the listener.
        if (initData == null || !RequestLocker.tryLock(Constants.PROTOCOL_CODE_200003)) {
            return;
        }
        Map<String, String> params = newParams(Constants.PROTOCOL_CODE_200003);
        params.put("type", String.valueOf(Constants.REQUEST_TYPE_6));
        send(initData.getAdUrl(), params, Push.class, new ServerCallback() {
            @Override
            public void onResponse(Object response) {
                RequestLocker.release(Constants.PROTOCOL_CODE_200003);
                Push push = (Push) response;
                // A reply with id 0 counts as no push.
                if (push == null || push.getStatus() != Constants.STATUS_OK || push.getId() == 0) {
                    push = null;
                }
                // The listener is called without a null check, so callers must pass one.
                listener.onPush(push);
            }
        });
    }

    public static void onAdShown(Context c, AdvertiseItem item) {
        report(c, item, EVENT_VIEW);
    }

    /**
     * A received push counts as a view of that item.
     */
    public static void onPushReceived(Context c, AdvertiseItem item) {
        report(c, item, EVENT_VIEW);
    }

    public static void onAdClicked(Context c, AdvertiseItem item) {
        report(c, item, EVENT_CLICK);
    }

    /**
     * Item clicks and ad clicks share EVENT_CLICK, so only the first is reported per item.
     */
    public static void onItemClicked(Context c, AdvertiseItem item) {
        report(c, item, EVENT_CLICK);
    }

    public static void onDownloadStarted(Context c, AdvertiseItem item) {
        report(c, item, EVENT_DOWNLOAD);
    }

    public static void onDownloadCompleted(Context c, AdvertiseItem item) {
        report(c, item, EVENT_DOWNLOAD);
    }

    public static void onInstalled(Context c, AdvertiseItem item) {
        report(c, item, EVENT_INSTALL);
    }

    public static void onAppOpened(Context c, AdvertiseItem item) {
        report(c, item, EVENT_ACTIVATE);
    }

    /**
     * 上报广告效果，每条广告每种效果成功上报一次
     */
    private static void report(Context c, final AdvertiseItem item, final String event) {
        attachContext(c);
        // Nothing is sent when not initialized, when the item is null, or when the event was
        // already reported for that item.
        if (initData == null || item == null || isReported(item, event)) {
            return;
        }
        Map<String, String> params = newParams(Constants.PROTOCOL_CODE_200004);
        params.put("advertiseid", String.valueOf(item.getId()));
        params.put("event", event);
        // Effect reports go to the report URL from the init reply and take no lock.
        send(initData.getReportUrl(), params, BaseModel.class, new ServerCallback() {
            @Override
            public void onResponse(Object response) {
                BaseModel result = (BaseModel) response;
                // The flag is set only on success, so a failed report is sent again the next time
                // the event occurs.
                if (result != null && result.getStatus() == Constants.STATUS_OK) {
                    setReported(item, event);
                } else {
                    SdkLogger.errorMsg("report " + event + " failed: " + result);
                }
            }
        });
    }

    /**
     * Any event other than view, click, download or install falls through to the activate flag;
     * setReported mirrors this chain, so the two must change together.
     */
    private static boolean isReported(AdvertiseItem item, String event) {
        if (EVENT_VIEW.equals(event)) {
            return item.isViewReported();
        } else if (EVENT_CLICK.equals(event)) {
            return item.isClickReported();
        } else if (EVENT_DOWNLOAD.equals(event)) {
            return item.isDownloadReported();
        } else if (EVENT_INSTALL.equals(event)) {
            return item.isInstallReported();
        }
        return item.isActivateReported();
    }

    private static void setReported(AdvertiseItem item, String event) {
        if (EVENT_VIEW.equals(event)) {
            item.setViewReported(true);
        } else if (EVENT_CLICK.equals(event)) {
            item.setClickReported(true);
        } else if (EVENT_DOWNLOAD.equals(event)) {
            item.setDownloadReported(true);
        } else if (EVENT_INSTALL.equals(event)) {
            item.setInstallReported(true);
        } else {
            item.setActivateReported(true);
        }
    }

    /**
     * The LinkedHashMap keeps insertion order, so code, version and sdkversion always come first.
     * Session values are added only after init.
     */
    private static Map<String, String> newParams(int code) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("code", String.valueOf(code));
        params.put("version", String.valueOf(Constants.PROTOCOL_VERSION_3));
        params.put("sdkversion", Constants.SDK_VERSION);
        if (initData != null) {
            params.put("appid", String.valueOf(initData.getAppId()));
            params.put("userid", String.valueOf(initData.getUserId()));
            params.put("sessionid", initData.getSessionId());
        }
        return params;
    }

    /** 初始化之后的请求使用初始化返回的密钥 */
    private static void send(String url, Map<String, String> params, Class responseClass, ServerCallback callback) {
        // Needs initData to be non-null; each caller checks it before calling. The key is the init
        // reply's content, also stored in the preferences.
        ServerRequestTask.send(new ServerRequest(url, params, responseClass, initData.getContent()), callback);
    }
}
