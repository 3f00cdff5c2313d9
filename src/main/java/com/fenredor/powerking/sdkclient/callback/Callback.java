/*
 * Static dispatcher that turns a result code, a callback type name and a message into a JSON
 * envelope and hands it to the one ICallBack registered through setCallBack. The raw values go
 * along with the JSON. The do* helpers each pair a fixed code constant with a fixed type name from
 * IConstant, so callers supply only the message. The two init helpers also record the outcome in
 * hasInit. setCallBack must run first, because callback and setMessageObjName both use the stored
 * receiver directly.
 */
package com.fenredor.powerking.sdkclient.callback;

import com.fenredor.powerking.sdkclient.SYVERIOLog;

import org.json.JSONObject;

public class Callback implements IConstant {
    /**
     * Shared by every static method. Only one receiver is active at a time, and setCallBack
     * replaces it.
     */
    private static ICallBack callBack;
    /**
     * Null until one of the init helpers runs, then true or false. It is volatile so that a read
     * on another thread sees the latest write.
     */
    private static volatile Boolean hasInit;

    /**
     *
     * @param callbackType
     *            ,类方法名称,对应callbackType字段
     */
    public static void callback(int retCode, String callbackType, String msg) {
        // Example: retCode 0, type "SyverioLoginResult", msg "ok" gives successFlag "YES",
        // callbackType "SyverioLoginResult", and data holding the string
        // {"retCode":"0","retMsg":"ok"}.
        try {
            JSONObject result = new JSONObject();
            // Only code 0 maps to YES. Every other code gives NO whatever the type, so share
            // success (1) and pay cancel (1) both arrive as NO and must be told apart by retCode.
            result.put(KEY_successFlag, retCode == 0 ? F_YES : F_NO);
            result.put(KEY_callbackType, callbackType);

            JSONObject data = new JSONObject();
            // retCode is written as a string, so "0" rather than 0 reaches receivers. With
            // org.json, a null msg removes the retMsg key instead of storing null.
            data.put(KEY_retCode, String.valueOf(retCode));
            data.put(KEY_retMsg, msg);

            // data is stored as a JSON string, not a nested object, so a receiver must parse it a
            // second time.
            result.put(KEY_data, data.toString());
            String json = result.toString();

            // Both the JSON and the raw fields are passed, so each receiver can use whichever form
            // its target needs.
            callBack.callback(json, retCode, callbackType, msg);
        } catch (Throwable e) {
            // Any failure, including a null receiver or an exception inside the receiver, is
            // logged here and never reaches the caller.
            SYVERIOLog.logE(e.getMessage(), e);
        }
    }

    public static ICallBack getCallBack() {
        return callBack;
    }

    /**
     * 道具购买取消
     */
    public static void doPayCancelCallback(String msg) {
        // The pay helpers below all use the recharge type name and differ only in code, from 0
        // (success) to 5 (polling).
        callback(XGPayResultCancle, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    /**
     * 道具购买失败
     */
    public static void doPayFailCallback(String msg) {
        callback(XGPayResultFail, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    /**
     * 道具购买未知失败
     */
    public static void doPayUnknowCallback(String msg) {
        callback(XGPayResultUnknow, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    /**
     * 道具购买进行中
     */
    public static void doPayonProcessCallback(String msg) {
        callback(XGPayResultOnProcess, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    /**
     * 道具购买进行中，轮询查询结果
     */
    public static void doPayonQueryCallback(String msg) {
        callback(XGPayResultOnQuery, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    /**
     * 道具购买成功
     */
    public static void doPaySuccessCallback(String msg) {
        callback(XGPayResultSuccess, SYVERIO_CALLBACK_RECHARGE_FUNC, msg);
    }

    /**
     * 分享回调
     */
    public static void doShareCompleteCallback(String msg) {
        // Complete is code 0 and success is code 1, so only the complete callback is flagged YES.
        callback(XGShareResultComplete, SYVERIO_CALLBACK_SHARE_FUNC, msg);
    }

    /**
     * 分享回调
     */
    public static void doShareSuccessCallback(String msg) {
        callback(XGShareResultSuccess, SYVERIO_CALLBACK_SHARE_FUNC, msg);
    }

    public static Boolean isHasInit() {
        // Returns null if neither init helper has run yet.
        return hasInit;
    }

    /**
     * 注册平台登录成功
     */
    public static void doPlatformLoginSuccessCallback(String msg) {
        callback(XGLoginSuccess, SYVERIO_PLATFORM_LOGIN_FUNC, msg);
    }

    /**
     * 注册平台登录失败
     */
    public static void doPlatformLoginFailCallback(String msg) {
        callback(XGLoginFail, SYVERIO_PLATFORM_LOGIN_FUNC, msg);
    }

    /**
     * 注册平台登录登录取消
     */
    public static void doPlatformLoginCancelCallback(String msg) {
        callback(XGLoginCancel, SYVERIO_PLATFORM_LOGIN_FUNC, msg);
    }

    public static void doPlatformLogoutSuccessCallback(String msg) {
        // The logout helpers reuse the login codes 0 and 1 under the platform logout type name.
        callback(XGLoginSuccess, SYVERIO_PLATFORM_LOGOUT_FUNC, msg);
    }

    public static void doPlatformLogoutFailCallback(String msg) {
        callback(XGLoginFail, SYVERIO_PLATFORM_LOGOUT_FUNC, msg);
    }

    /**
     * sdk初始化成功
     */
    public static void doInitSuccessCallback(String msg) {
        // Set before dispatch, so a receiver that calls isHasInit during the callback sees the new
        // value.
        hasInit = true;
        callback(XGInitSuccess, SYVERIO_CALLBACK_INIT_FUNC, msg);
    }

    /**
     * sdk初始化失败
     */
    public static void doInitFailCallback(String msg) {
        // Set before dispatch, for the same reason as in the success case.
        hasInit = false;
        callback(XGInitFail, SYVERIO_CALLBACK_INIT_FUNC, msg);
    }

    /**
     * 登陆成功
     */
    public static void doLoginSuccessCallback(String msg) {
        callback(XGLoginSuccess, SYVERIO_CALLBACK_LOGIN_FUNC, msg);
    }

    /**
     * 登陆失败
     */
    public static void doLoginFailCallback(String msg) {
        callback(XGLoginFail, SYVERIO_CALLBACK_LOGIN_FUNC, msg);
    }

    /**
     * 登陆取消
     */
    public static void doLoginCancelCallback(String msg) {
        callback(XGLoginCancel, SYVERIO_CALLBACK_LOGIN_FUNC, msg);
    }

    /**
     * 登陆进行中
     */
    public static void doLoginonProcessCallback(String msg) {
        callback(XGLoginOnProcess, SYVERIO_CALLBACK_LOGIN_FUNC, msg);
    }

    /**
     * 注销成功
     */
    public static void doLogoutSuccessCallback(String msg) {
        callback(XGLogoutSuccess, SYVERIO_CALLBACK_LOGOUT_FUNC, msg);
    }

    /**
     * 注销失败
     */
    public static void doLogoutFailCallback(String msg) {
        callback(XGLogoutFail, SYVERIO_CALLBACK_LOGOUT_FUNC, msg);
    }

    /**
     * exit支持回调
     */
    public static void doExitSupport(String msg) {
        // Code 2 under the exit type, so it arrives flagged NO.
        callback(XGExitSupport, SYVERIO_CALLBACK_EXIT_FUNC, msg);
    }

    /**
     * 退出游戏,成功回调
     */
    public static void doExitSuccessCallback(String msg) {
        callback(XGExitSuccess, SYVERIO_CALLBACK_EXIT_FUNC, msg);
    }

    /**
     * 退出游戏,失败回调
     */
    public static void doExitFailCallback(String msg) {
        callback(XGExitFail, SYVERIO_CALLBACK_EXIT_FUNC, msg);
    }

    public static void setCallBack(ICallBack cb) {
        // Passing null here makes later callbacks fail inside the catch and be logged only.
        Callback.callBack = cb;
    }

    public static void setMessageObjName(String messageObjName) {
        // A null or empty name is ignored. A non-empty name is forwarded to the receiver, which
        // must already be set.
        if (messageObjName != null && messageObjName.length() > 0) {
            callBack.setMessageObjName(messageObjName);
        }
    }
}
