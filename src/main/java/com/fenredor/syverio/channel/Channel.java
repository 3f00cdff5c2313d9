/*
 * Routes a game's account, payment, lifecycle, share, push and update calls to a channel-specific
 * GameSDK and to the analytics, update, push and share helper modules. Each constructor creates
 * the static GameSDK the first time it runs and gives the activity to every module. After that,
 * most entry points post their work to the UI thread and call setActivity first, so the helpers
 * always see the activity of the latest call. onCreateRole, onEnterGame and pay store account and
 * role identifiers in instance fields, and logout later reads them back for its analytics reports.
 * login, pay, onPause and onResume do nothing useful until init has recorded a successful start
 * through Util, and most errors are caught and logged rather than passed to the caller.
 */
package com.fenredor.syverio.channel;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.AuthService;
import com.fenredor.powerking.sdkclient.PayService;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.powerking.sdkclient.callback.Callback;
import com.fenredor.powerking.sdkclient.callback.CallbackImpl;
import com.fenredor.powerking.sdkclient.callback.IConstant;
import com.fenredor.syverio.GameSDK;
import com.fenredor.syverio.IConst;
import com.fenredor.syverio.data.SYVERIODataAgentUtils;
import com.fenredor.syverio.push.SYVERIOPush;
import com.fenredor.syverio.share.SYVERIOShareUtils;
import com.fenredor.syverio.update.SYVERIOUpdate;
import com.syverio.plugin.listenses.Listener;

public class Channel implements IConst {
    /**
     * Shared by every Channel instance and assigned only in init(Activity) while still null, so a
     * second Channel reuses the first SDK object. A constructor must have run before any method
     * that dereferences it.
     */
    private static GameSDK gameSDK;

    /**
     * Holds the account id taken from the latest onCreateRole, onEnterGame or pay payload.
     * getAccountName also returns it as the account name, so analytics reports send it in both
     * slots.
     */
    private String uId;
    /**
     * Passed to the roleLogout and roleSignup reports together with the other cached role fields.
     */
    private String roleType;
    /**
     * Role and server fields are overwritten on every onCreateRole or onEnterGame and are never
     * cleared by logout, so later reports reuse the last values.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;

    /**
     * Runs init first and sets the engine type afterwards. The listener constructor below does not
     * set the engine type.
     */
    public Channel(Activity context) {
        init(context);
        ProductConfig.setGameEngine(ProductConfig.GAME_ENGINE.ANDROID);
    }

    public Channel(Listener listener, Activity context) {
        // The callback is installed before init, so callbacks that init triggers already reach the
        // listener.
        Callback.setCallBack(new CallbackImpl(listener));
        init(context);
    }

    /**
     * Dispatches a verification request according to its "type" field.
     */
    public static String verify(Activity activity, String data) {
        // Runs synchronously and is static, so it uses only the activity passed in, not the cached
        // one. The type match ignores case: {"type":"VERIFYPAY","orderId":"42"} becomes
        // PayService.verifyPay("42"). Any other type keeps "noVerify", and so does any Throwable
        // from parsing or from a service, which is only logged.
        SYVERIOLog.logI("verify:{0}", data);
        String result = "noVerify";
        try {
            JSONObject object = JSON.parseObject(data);
            String type = object.getString("type");
            if ("verifySession".equalsIgnoreCase(type)) {
                result = AuthService.verifySession(activity, object.getString("authInfo"));
            } else if ("verifyPay".equalsIgnoreCase(type)) {
                result = PayService.verifyPay(object.getString("orderId"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Runs on the caller's thread, unlike most methods here. setActivity comes first so the update
     * module uses this activity when it shows anything.
     */
    public void checkUpdate(Activity activity, final String checkUpdateInfo) {
        SYVERIOLog.logD("checkUpdate start");
        try {
            setActivity(activity);
            SYVERIOUpdate.xgUpdate(checkUpdateInfo);
        } catch (Throwable e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
        }
        SYVERIOLog.logD("checkUpdate end");
    }

    /**
     * Takes no activity parameter and posts to whatever activity SYVERIOShareUtils last received,
     * which the constructors and setActivity provide.
     */
    public void directShare(final int platform, final String mediaObject) {
        SYVERIOLog.logI("directShare");
        // runOnUiThread runs the task at once when called on the UI thread and queues it
        // otherwise, so the "end" log line can appear before the share has happened.
        SYVERIOShareUtils.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SYVERIOShareUtils.directShare(platform, mediaObject);
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("directShare end");
    }

    /**
     * Reads from the shared SDK, so it needs a constructor to have run first, like every getter
     * that touches gameSDK.
     */
    public String getAppId() {
        return gameSDK.getAppId();
    }

    public String getAppKey() {
        return gameSDK.getKey();
    }

    public String getChannelID() {
        // The channel id comes from ProductConfig and not from the SDK. onStart and onReStart use
        // it as the default channel for analytics.
        return ProductConfig.getChannelId();
    }

    public String getUserInfo(Activity activity) {
        SYVERIOLog.logI("getUserInfo");
        SYVERIOLog.logI("getUserInfo end.");
        return gameSDK.getUserInfo();
    }

    public String getXgAppId() {
        return ProductConfig.getXgAppId();
    }

    public String getXgAppKey() {
        return ProductConfig.getXgAppKey();
    }

    public String hasChannelExit() {
        // onExitGame compares this string against IConstant.NotSupportExit to choose who shows the
        // exit dialog.
        return gameSDK.hasChannelExit();
    }

    public void hideToolBar(Activity context) {
        SYVERIOLog.logI("hideToolBar");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Always passes place 0, whereas showToolBar parses its place from the
                    // caller's string.
                    gameSDK.hideToolBar(0);
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("hideToolBar end");
    }

    /**
     * The steps run on the UI thread in this order: load the channel parameters, cache the
     * activity, init the SDK, check for updates at start, register push, then record success. If
     * any step throws, the rest are skipped and the failed state is recorded instead.
     */
    public void init(final Activity activity, final String custInfo) {
        SYVERIOLog.logI("xg version:" + ProductConfig.getXgVersion());
        SYVERIOLog.logI("init:" + custInfo);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the channel parameters cannot be loaded, none of the SDK or helper
                    // setup runs.
                    if (Util.initChannelParam()) {
                        setActivity(activity);
                        gameSDK.initSDK(custInfo);
                        SYVERIOUpdate.xgUpdateOnStart();
                        SYVERIOPush.register();
                        // Runs last, so checkInitState (which login and pay use as a gate) passes
                        // only after every earlier step has finished without throwing.
                        Util.doSuccessInitState();
                    } else {
                        // Reports the fixed literal message through the init-fail callback. This
                        // branch does not call doFailInitState, unlike the catch below.
                        Callback.doInitFailCallback("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
                    }
                } catch (Throwable e) {
                    SYVERIOLog.logE("error.", e);
                    Util.doFailInitState();
                }
            }
        });
        SYVERIOLog.logI("init end.");
    }

    public boolean isSupportUserCenter(Activity context) {
        SYVERIOLog.logI("isSupportUserCenter");
        // Asks the channel SDK directly, on the caller's thread. The activity argument is not
        // passed on.
        return gameSDK.isSupportUserCenter();
    }

    /**
     * The init check runs on the caller's thread before anything is posted. If it fails, the
     * method only logs and returns, and gameSDK.login is never called.
     */
    public void login(final Activity activity, final String custInfo) {
        SYVERIOLog.logI("login:" + custInfo);

        if (!Util.checkInitState()) {
            SYVERIOLog.logE("xg try to login, but init not success, call init fail callback");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    setActivity(activity);
                    gameSDK.login(custInfo);
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("login end.");
    }

    public void logout(final Activity activity, final String custInfo) {
        SYVERIOLog.logI("logout");
        // Both analytics reports run only if gameSDK.logout does not throw, because they share one
        // try block. The role report is sent before the account report.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    setActivity(activity);
                    gameSDK.logout();

                    // Reads the cached uId and role fields filled by earlier onCreateRole,
                    // onEnterGame or pay calls. They are null if none of those has run yet.
                    SYVERIODataAgentUtils.roleLogout(uId, getAccountName(), roleId, roleName, roleType, roleLevel);
                    SYVERIODataAgentUtils.accountLogout(uId, getAccountName());
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("logout end.");
    }

    /**
     * Runs synchronously. The share module sees the result only if gameSDK.onActivityResult
     * returns normally, because both calls share one try.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SYVERIOLog.logI("onActivityResult");
        try {
            gameSDK.onActivityResult(requestCode, resultCode, data);
            SYVERIOShareUtils.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
        }
        SYVERIOLog.logI("onActivityResult end.");
    }

    @Deprecated
    public void onActivityResult(int resultCode, Intent data) {
        // Forwards with requestCode 0, so receivers that filter on a request code will not match
        // this result.
        this.onActivityResult(0, resultCode, data);
    }

    public void onCreate(Activity context) {
        SYVERIOLog.logI("onCreate start");
        // Unlike most UI-thread methods here, it does not call setActivity, so the SDK uses
        // whatever activity was cached before.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    gameSDK.onCreate();
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("onCreate end.");
    }

    /**
     * The JSON is parsed inside the posted task, so parse errors are only logged and the caller
     * gets no error back.
     */
    public void onCreateRole(Activity context, final String custInfo) {
        SYVERIOLog.logI("onCreateRole:" + custInfo);
        final Activity activity = context;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = JSON.parseObject(custInfo);
                    // The account id falls back from accountID to uId to accountId. pay checks
                    // accountId before uId, so {"uId":"7","accountId":"9"} caches "7" here but "9"
                    // in pay.
                    uId = object.getString("accountID");
                    if (Util.strIsEmpty(uId)) {
                        uId = object.getString("uId");
                        if (Util.strIsEmpty(uId)) {
                            uId = object.getString("accountId");
                        }
                    }
                    // The keys use a capital ID (roleID, serverID), unlike pay's roleId and
                    // serverId. The fields are assigned before createRole, so they keep the new
                    // values even if that call throws.
                    roleId = object.getString("roleID");
                    roleName = object.getString("roleName");
                    roleLevel = object.getString("roleLevel");
                    serverId = object.getString("serverID");
                    serverName = object.getString("serverName");
                    String vipLevel = object.getString("vipLevel");
                    String balance = object.getString("balance");
                    String ext = object.getString("ext");
                    setActivity(activity);
                    gameSDK.createRole(roleId, roleName, roleLevel, serverId, serverName, vipLevel, balance, ext);

                    // The signup report is sent only after createRole returns. It uses the cached
                    // roleType field together with the role and server values just stored.
                    SYVERIODataAgentUtils.roleSignup(uId, getAccountName(), serverId, serverName, roleId, roleName, roleType);
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("onCreateRole end.");
    }

    public void onDestroy(Activity context) {
        SYVERIOLog.logI("onDestroy");

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    gameSDK.onDestroy();
                    SYVERIOShareUtils.onDestroy();
                    SYVERIOPush.onDestroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("onDestroy end.");
    }

    /**
     * Runs synchronously on the caller's thread. With a null or empty custInfo, nothing is parsed,
     * cached or reported, and only the two log lines appear.
     */
    public void onEnterGame(Activity context, String custInfo) {
        SYVERIOLog.logI("onEnterGame:" + custInfo);
        if (custInfo != null && custInfo.length() > 0) {
            try {
                JSONObject object = JSON.parseObject(custInfo);
                uId = object.getString("accountID");
                if (Util.strIsEmpty(uId)) {
                    uId = object.getString("uId");
                    if (Util.strIsEmpty(uId)) {
                        uId = object.getString("accountId");
                    }
                }

                roleId = object.getString("roleID");
                roleName = object.getString("roleName");
                roleLevel = object.getString("roleLevel");
                serverId = object.getString("serverID");
                serverName = object.getString("serverName");
                String vipLevel = object.getString("vipLevel");
                String balance = object.getString("balance");
                // Reads extra data from "others", while onCreateRole reads "ext".
                String others = object.getString("others");
                setActivity(context);
                // The role login, account login and ping reports, and the share setup after them,
                // are skipped if enterGame throws.
                gameSDK.enterGame(roleId, roleName, roleLevel, serverId, serverName, vipLevel, balance, others);

                // The empty string fills the seventh argument of roleLogin. The cached uId is
                // passed both as the account id and as the account name.
                SYVERIODataAgentUtils.roleLogin(uId, getAccountName(), serverId, serverName, roleId, roleName, "", roleLevel);
                SYVERIODataAgentUtils.accountLogin(uId, getAccountName());
                // Pings the host given under serverHost in the same payload.
                SYVERIODataAgentUtils.ping(object.getString("serverHost"));

                // serverId is passed twice and uId is passed twice. The channel, app id and key
                // come from ProductConfig, and share is initialised on every onEnterGame that gets
                // this far.
                String params = SYVERIOShareUtils.createInitParam(getChannelID(), serverId, serverId, uId, uId, roleId, roleName);
                SYVERIOShareUtils.init(context, getXgAppId(), getXgAppKey(), params);
            } catch (Throwable e) {
                e.printStackTrace();
                SYVERIOLog.logE(e.getMessage(), e);
            }
        }
        SYVERIOLog.logI("onEnterGame end.");
    }

    /**
     * Runs synchronously. The analytics custom event is sent only if the channel SDK's onEvent
     * does not throw.
     */
    public void onEvent(String key, String custInfo) {
        SYVERIOLog.logD("onEvent");
        try {
            gameSDK.onEvent(key, custInfo);

            SYVERIODataAgentUtils.customEvent(key, custInfo);
        } catch (Throwable e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
        }
        SYVERIOLog.logD("onEvent end.");
    }

    /**
     * When the channel has no exit dialog ("0"), the game is told to show its own.
     */
    public void onExitGame(Activity context, final String custInfo) {
        SYVERIOLog.logI("onExitGame:" + custInfo);
        // When the channel reports no exit support, the game is told through doExitSupport with
        // the fixed literal message and the SDK is not called. Otherwise the channel's exit runs
        // on the UI thread.
        if (IConstant.NotSupportExit.equals(gameSDK.hasChannelExit())) {
            Callback.doExitSupport("\u6e38\u620f\u63d0\u4f9b\u9000\u51fa\u7a97\u53e3");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        gameSDK.exit();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        SYVERIOLog.logE(e.getMessage(), e);
                    }
                }
            });
        }
        SYVERIOLog.logI("onExitGame end.");
    }

    public void onNewIntent(Activity context) {
        SYVERIOLog.logI("onNewIntent");
        try {
            // Both overloads call the SDK on the caller's thread and do not use the activity
            // argument.
            gameSDK.newIntent();
        } catch (Throwable e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
        }
        SYVERIOLog.logI("onNewIntent end.");
    }

    public void onNewIntent(Activity context, Intent intent) {
        SYVERIOLog.logI("onNewIntent");
        try {
            gameSDK.newIntent(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
        }
        SYVERIOLog.logI("onNewIntent end.");
    }

    public void onPause(Activity context) {
        SYVERIOLog.logI("onPause");
        // Before init has succeeded, nothing is posted and neither log line after this check is
        // written.
        if (Util.checkInitState()) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The channel SDK pauses first, then analytics, then share. onResume calls
                        // the same modules in a different order.
                        gameSDK.pauseGame();

                        SYVERIODataAgentUtils.onPause();
                        SYVERIOShareUtils.onPause();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        SYVERIOLog.logE(e.getMessage(), e);
                    }
                }
            });
            SYVERIOLog.logI("onPause end.");
        }
    }

    /**
     * The log lines say onStart even though this is the restart path. App id, key and channel
     * always come from configuration here, and the device id is null.
     */
    public void onReStart(final Activity activity, String custInfo) {
        SYVERIOLog.logI("onStart");
        final String params = custInfo;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String appId = getXgAppId();
                    String appKey = getXgAppKey();
                    String channelID = getChannelID();
                    // The same custInfo string goes both to the SDK's onRestart and as the last
                    // argument of deviceConnect.
                    gameSDK.onRestart(params);

                    SYVERIODataAgentUtils.deviceConnect(appId, appKey, channelID, null, params);
                    SYVERIOShareUtils.onRestart();
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });

        SYVERIOLog.logI("onStart end");
    }

    /**
     * Gated on init success in the same way as onPause, so before a successful init neither the
     * task nor the end log runs.
     */
    public void onResume(Activity context) {
        SYVERIOLog.logI("SYVERIOResumeGame");
        if (Util.checkInitState()) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Analytics resumes before the channel SDK, and share resumes last.
                        SYVERIODataAgentUtils.onResume();
                        gameSDK.resumeGame();
                        SYVERIOShareUtils.onResume();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        SYVERIOLog.logE(e.getMessage(), e);
                    }
                }
            });
            SYVERIOLog.logI("onResume end.");
        }
    }

    public void onRoleLevelChanged(String accountId, String roleId, String roleName, String roleLevel, String serverId,
                                   String serverName, String custInfo) {
        // No UI-thread post, no setActivity and no catch, so any exception from the SDK reaches
        // the caller. The cached role fields are not updated.
        gameSDK.onRoleLevelChanged(accountId, roleId, roleName, roleLevel, serverId, serverName, custInfo);
    }

    public void onStart(Activity context, String channelID, String other) {
        // Passes null app id, key and device id, so the overload below falls back to the
        // configured app id and key. The device id has no fallback and stays null.
        onStart(context, null, null, channelID, null, other);
    }

    public void onStart(final Activity activity, String appId, String appKey, String channelID, String deviceID, String other) {
        SYVERIOLog.logI("onStart");
        // The arguments are copied into final locals so the anonymous Runnable can capture them.
        final String xgAppId = appId;
        final String xgAppKey = appKey;
        final String xgChannelID = channelID;
        final String deviceId = deviceID;
        final String custInfo = other;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String appId = xgAppId;
                    String appKey = xgAppKey;
                    String channelID = xgChannelID;

                    // empty values fall back to the configured ones
                    if (Util.strIsEmpty(appId)) {
                        appId = getXgAppId();
                    }

                    if (Util.strIsEmpty(appKey)) {
                        appKey = getXgAppKey();
                    }

                    if (Util.strIsEmpty(channelID)) {
                        channelID = getChannelID();
                    }

                    gameSDK.onStart();

                    // The analytics connect report runs only after the SDK's onStart returns, and
                    // it receives the values after fallback.
                    SYVERIODataAgentUtils.deviceConnect(appId, appKey, channelID, deviceId, custInfo);

                    // The start path uses the share module's onRestart hook too.
                    SYVERIOShareUtils.onRestart();
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });

        SYVERIOLog.logI("onStart end");
    }

    public void onStop(Activity context) {
        SYVERIOLog.logI("onStop start");
        // Does not call setActivity. Share is stopped only if the SDK's onStop does not throw.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    gameSDK.onStop();
                    SYVERIOShareUtils.onStop();
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("onStop end.");
    }

    public void openShare(final String mediaObject) {
        SYVERIOLog.logI("openShare");
        // Like directShare, it posts to the activity last cached by SYVERIOShareUtils.
        SYVERIOShareUtils.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SYVERIOShareUtils.openShare(mediaObject);
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("openShare end");
    }

    public void openUserCenter(Activity context) {
        SYVERIOLog.logI("openUserCenter");
        // Does not refresh the cached activity before the SDK opens its user center.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    gameSDK.openUserCenter();
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("openUserCenter end");
    }

    /**
     * If init has not succeeded, it returns silently. An empty or null payload throws a
     * RuntimeException on the caller's thread. Every other failure happens inside the posted task
     * and is reported through the pay-fail callback.
     */
    public void pay(final Activity activity, String custInfo) {
        SYVERIOLog.logI("pay:" + custInfo);

        if (!Util.checkInitState()) {
            return;
        }

        if (custInfo == null || custInfo.length() <= 0) {
            SYVERIOLog.logE("pay info can not null.");
            throw new RuntimeException("pay info can not null.");
        }

        final String orderCustomInfo = custInfo;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    setActivity(activity);
                    String productId;
                    String productName;
                    String productDesc;
                    String totalPrice;
                    String amount;
                    String currencyName;
                    String sCpOrderId;

                    // Parsing happens on the UI thread, so malformed JSON reaches the catch below
                    // and triggers the pay-fail callback.
                    JSONObject object = JSON.parseObject(orderCustomInfo);
                    // The account id falls back from accountID to accountId to uId. The result
                    // overwrites the cached uId, which logout reports later.
                    uId = object.getString("accountID");
                    if (Util.strIsEmpty(uId)) {
                        uId = object.getString("accountId");
                        if (Util.strIsEmpty(uId)) {
                            uId = object.getString("uId");
                        }
                    }

                    // each field falls back to an alternative key when empty
                    productId = object.getString("productId");
                    productName = object.getString("productName");
                    productDesc = object.getString("productDec");
                    if (Util.strIsEmpty(productDesc)) {
                        productDesc = object.getString("productDescription");
                    }
                    totalPrice = object.getString("price");
                    if (Util.strIsEmpty(totalPrice)) {
                        totalPrice = object.getString("productTotalPrice");
                    }
                    amount = object.getString("amount");
                    if (Util.strIsEmpty(amount)) {
                        amount = object.getString("productCount");
                    }
                    currencyName = object.getString("currencyName");
                    // These locals shadow the instance fields, so pay does not change the cached
                    // server or role values. Only uId changes.
                    String serverId = object.getString("serverId");
                    String serverName = object.getString("serverName");
                    String roleId = object.getString("roleId");
                    String roleName = object.getString("roleName");
                    String balance = object.getString("balance");
                    // The game's own order reference is read from customInfo, or from ext when
                    // that is empty.
                    sCpOrderId = object.getString("customInfo");
                    if (Util.strIsEmpty(sCpOrderId)) {
                        sCpOrderId = object.getString("ext");
                    }
                    gameSDK.pay(uId, productId, productName, productDesc, totalPrice, amount, currencyName, serverId, serverName, roleId, roleName, balance, sCpOrderId);
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                    // Sends the fixed literal failure message. It runs only when something here
                    // throws, not when the channel reports a failed payment some other way.
                    Callback.doPayFailCallback("\u652f\u4ed8\u5931\u8d25");
                }
            }
        });
        SYVERIOLog.logI("pay end.");
    }

    public void registerPush(Activity activity) {
        SYVERIOLog.logD("registerPush start");
        // Runs synchronously. init already registers push after a successful start, so this
        // registers it again with the given activity.
        try {
            setActivity(activity);
            SYVERIOPush.register();
        } catch (Throwable e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
        }
        SYVERIOLog.logD("registerPush end");
    }

    public void roleConsume(String accountID, String accountName, String serverId, String serverName,
                            String roleID, String roleName, String roleLevel,
                            String consumeType, String itemId, String itemName, String count, String price) {
        // Goes straight to analytics on the caller's thread, with no channel SDK call and no
        // catch.
        SYVERIODataAgentUtils.roleConsume(accountID, accountName, serverId, serverName,
                roleID, roleName, roleLevel,
                consumeType, itemId, itemName, count, price);
    }

    /**
     * Passes the current activity on to the channel SDK and the helper modules.
     */
    public void setActivity(Activity act) {
        // Everything is in one try, so if an earlier module throws, the later modules keep their
        // old activity. Push receives only the application context.
        try {
            gameSDK.setActivity(act);

            SYVERIODataAgentUtils.setActivity(act);

            SYVERIOUpdate.setActivity(act);

            SYVERIOPush.setContext(act.getApplicationContext());

            SYVERIOShareUtils.setActivity(act);
        } catch (Throwable e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
        }
    }

    public void setAutoRotation(Activity context, String custInfo) {
        SYVERIOLog.logI("setAutoRotation");
        // The custInfo argument is not used. The SDK is called without refreshing the cached
        // activity.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    gameSDK.setAutoRotation();
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("setAutoRotation end.");
    }

    public void setMessageObjName(String objName) {
        SYVERIOLog.logI("setMessageObjName:" + objName);
        try {
            // Runs synchronously. Callback keeps this name for use in later messages.
            Callback.setMessageObjName(objName);
        } catch (Throwable e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
        }
        SYVERIOLog.logI("setMessageObjName end.");
    }

    public void setOrientation(final Activity activity, final String orientation) {
        SYVERIOLog.logI("SYVERIOSetOrientation:" + orientation);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    setActivity(activity);
                    // Integer.valueOf("1") gives 1. A non-numeric string throws
                    // NumberFormatException, which is caught and logged, so the SDK orientation
                    // does not change.
                    gameSDK.setOrientation(Integer.valueOf(orientation));
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("setOrientation end.");
    }

    public void showToolBar(final Activity activity, final String place) {
        SYVERIOLog.logI("showToolBar:" + place);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    setActivity(activity);
                    // Parses place the same way as setOrientation, so a non-numeric value skips
                    // the SDK call.
                    gameSDK.showToolBar(Integer.valueOf(place));
                    SYVERIOLog.logI("");
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("showToolBar end.");
    }

    public void switchUser(final Activity activity, String custInfo) {
        SYVERIOLog.logI("switchUser:" + custInfo);
        final String gameInfo = custInfo;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Defaults to "" so the switch still happens without server info. Invalid JSON
                    // is swallowed by the inner catch and gives switchAccount(""). Valid JSON
                    // without serverID gives null, because getString returns null for a missing
                    // key.
                    String serverID = "";
                    if (gameInfo != null && gameInfo.length() > 0) {
                        SYVERIOLog.logI("switch info:" + gameInfo);

                        try {
                            JSONObject object = JSON.parseObject(gameInfo);
                            serverID = object.getString("serverID");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setActivity(activity);
                    gameSDK.switchAccount(serverID);
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("switchUser end.");
    }

    public void update(Activity context, String custInfo) {
        SYVERIOLog.logI("update:" + custInfo);
        // custInfo is only logged. The SDK update takes no arguments.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    gameSDK.update();
                } catch (Throwable e) {
                    e.printStackTrace();
                    SYVERIOLog.logE(e.getMessage(), e);
                }
            }
        });
        SYVERIOLog.logI("update end.");
    }

    private String getAccountName() {
        // Returns the cached account id, so reports that ask for both an id and a name get the
        // same value twice.
        return uId;
    }

    private void init(Activity context) {
        // Util gets the activity before getGameSDK runs, and the SDK is resolved only on the first
        // construction.
        Util.setActivity(context);
        if (gameSDK == null) {
            gameSDK = Util.getGameSDK(context);
        }

        SYVERIODataAgentUtils.setActivity(context);
        // setActivity then passes the activity to the SDK and to every helper module, so each
        // later call starts with them all aligned.
        setActivity(context);
    }
}
