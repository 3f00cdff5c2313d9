/*
 * Shared constants for the callback layer: type names that tag each kind of result, integer codes
 * within each kind, the JSON keys and flag values that Callback writes, and the exit-support
 * flags. Codes are unique only within one type name, so 0 means success for init, login, logout,
 * pay and exit but complete for share. A receiver must read callbackType together with retCode.
 * Callback and CallbackUnity3DImpl implement this interface so that they can use the names
 * unqualified.
 */
package com.fenredor.powerking.sdkclient.callback;

import org.json.JSONObject;

public interface IConstant {
    public static final String TAG = "SYVERIO";

    /**
     * Method name that Unity invokes on the target game object for every result.
     */
    public static final String SYVERIO_CALLBACK_FUNC_NAME = "SyverioCallback";
    public static final String SYVERIO_CALLBACK_INIT_FUNC = "SyverioInitResult";

    /**
     * 获取渠道id后回调
     */
    public static final int XGGetChannelId = 0;
    /**
     * sdk初始化成功
     */
    public static final int XGInitSuccess = 0;
    /**
     * sdk初始化失败
     */
    public static final int XGInitFail = 1;

    /**
     * The login codes 0 to 3 are also reused by the platform login and platform logout helpers in
     * Callback.
     */
    public static final String SYVERIO_CALLBACK_LOGIN_FUNC = "SyverioLoginResult";
    /**
     * 登陆成功
     */
    public static final int XGLoginSuccess = 0;
    /**
     * 登陆失败
     */
    public static final int XGLoginFail = 1;
    /**
     * 登陆取消
     */
    public static final int XGLoginCancel = 2;
    /**
     * 登陆进行中
     */
    public static final int XGLoginOnProcess = 3;

    public static final String SYVERIO_CALLBACK_SWITCH_USER_FUNC = "SyverioSwitchUserResult";
    /**
     * 注销成功
     */
    public static final int XGLogoutSuccess = 0;
    /**
     * 注销失败
     */
    public static final int XGLogoutFail = 1;

    public static final String SYVERIO_CALLBACK_LOGOUT_FUNC = "SyverioLogoutResult";
    /**
     * 切换账号成功
     */
    public static final int XGSwitchUserSuccess = 0;
    /**
     * 切换账号失败
     */
    public static final int XGSwitchUserFail = 1;
    /**
     * 切换账号取消
     */
    public static final int XGSwitchCancel = 2;
    /**
     * 切换账号进行中
     */
    public static final int XGSwitchOnProcess = 3;

    public static final String SYVERIO_PLATFORM_LOGIN_FUNC = "SyverioPlatformLoginResult";

    public static final String SYVERIO_PLATFORM_LOGOUT_FUNC = "SyverioPlatformLogoutResult";

    /**
     * In this group, success is 1 and complete is 0.
     */
    public static final String SYVERIO_CALLBACK_SHARE_FUNC = "SyverioShareResult";
    /**
     * 分享完成
     */
    public static final int XGShareResultComplete = 0;
    /**
     * 分享成功
     */
    public static final int XGShareResultSuccess = 1;
    /**
     * 分享失败
     */
    public static final int XGShareResultFail = 2;

    /**
     * Only code 0 is flagged YES, so cancel, fail, unknown, in-progress and polling all arrive as
     * NO and differ only in retCode.
     */
    public static final String SYVERIO_CALLBACK_RECHARGE_FUNC = "SyverioRechargeResult";
    /**
     * 购买成功
     */
    public static final int XGPayResultSuccess = 0;
    /**
     * 购买取消
     */
    public static final int XGPayResultCancle = 1;
    /**
     * 购买失败
     */
    public static final int XGPayResultFail = 2;
    /**
     * 未知失败
     */
    public static final int XGPayResultUnknow = 3;
    /**
     * 进行中
     */
    public static final int XGPayResultOnProcess = 4;
    /**
     * 结果轮询中
     */
    public static final int XGPayResultOnQuery = 5;

    /**
     * Exit uses codes 0 to 2, followed by the string flags "1" and "0" that say whether the
     * channel supports exit.
     */
    public static final String SYVERIO_CALLBACK_EXIT_FUNC = "SyverioExitResult";
    /**
     * 退出游戏成功
     */
    public static final int XGExitSuccess = 0;
    /**
     * 退出游戏失败
     */
    public static final int XGExitFail = 1;
    /**
     * 退出游戏,渠道支持时回调
     */
    public static final int XGExitSupport = 2;
    /**
     * 退出游戏,渠道支持
     */
    public static final String SupportExit = "1";
    /**
     * 退出游戏,渠道不支持
     */
    public static final String NotSupportExit = "0";

    /**
     * The two values Callback writes into successFlag.
     */
    public static final String F_YES = "YES";
    public static final String F_NO = "NO";
    /**
     * Keys of the envelope. The value under data is itself a JSON string holding retCode and
     * retMsg.
     */
    public static final String KEY_successFlag = "successFlag";
    public static final String KEY_callbackType = "callbackType";
    public static final String KEY_data = "data";
    public static final String KEY_retCode = "retCode";
    public static final String KEY_retMsg = "retMsg";

    public static final int PluginType = 300;

    /**
     * Interface fields are implicitly static and final, so this name cannot be reassigned. The
     * Unity receiver keeps its own mutable name instead.
     */
    public static String messageObjName = "AndroidManager";

    /**
     * The reference is final but the object is mutable and shared by everything that uses this
     * interface.
     */
    public static JSONObject jobj = new JSONObject();

}
