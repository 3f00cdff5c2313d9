/*
 * Abstract contract that a channel adapter fills in, so the game can drive a channel SDK through
 * one surface. It covers ids, init, login, account switch, logout, payment, role reporting,
 * toolbar and user-center control, and forwarding of activity lifecycle and results. It keeps the
 * game Activity and an orientation value for subclasses to read. setActivity must run before
 * anything that uses the activity. A few hooks have default bodies, so an adapter overrides them
 * only when its channel needs them.
 */
package com.fenredor.syverio;

import android.app.Activity;
import android.content.Intent;

import com.fenredor.powerking.sdkclient.callback.IConstant;

public abstract class GameSDK implements IConst {
    public static final String TAG = "SYVERIO";

    /**
     * 横屏*
     */
    public static final int ORIENTATION_LANDSCAPE = 0x00000001;
    /**
     * 竖屏*
     */
    public static final int ORIENTATION_PORTRAIT = 0x00000000;

    /**
     * Null until setActivity runs. Subclasses read it directly.
     */
    protected Activity activity;

    /**
     * Defaults to 0, which equals ORIENTATION_PORTRAIT, until setOrientation runs.
     */
    protected int orientation;

    /**
     * 游戏activity的get方法
     */
    public final Activity getActivity() {
        // Final, so every subclass returns the same stored activity.
        return activity;
    }

    /**
     * 获取渠道appid*
     */
    public abstract String getAppId();

    /**
     * 获取渠道appkey*
     */
    public abstract String getKey();

    /**
     * get ChannelID
     */
    public abstract String getChannelID();

    /**
     * 将activity传入，可在渠道的sdk中有和activity相关操作的时候使用，需要保存activity使用的时候，
     * 在渠道sdk中保存一份,如果保存静态变量activity则要在渠道的activityOnDestory中赋值为null
     *
     * @param activity
     */

    public void setActivity(Activity activity) {
        // Replaces any earlier activity outright.
        this.activity = activity;
    }

    /**
     * sdk初始化
     *
     * @param custInfo
     */
    public abstract void initSDK(final String custInfo);

    /**
     * 登录接口
     *
     * @param info
     */
    public abstract void login(String info);

    /**
     * 用户信息查询*
     */
    public abstract String getUserInfo();

    /**
     * 切换账号*
     */
    public abstract void switchAccount(String info);


    /**
     * 注销*
     */
    public abstract void logout();

    /**
     * 支付*
     */
    public abstract void pay(String uId, String productId,
                             String productName, String productDesc,
                             String totalPrice, String amount,
                             String currencyName, String serverId,
                             String serverName, String roleId,
                             String roleName, String balance, String cpOrderId);

    /**
     * 渠道的activityResult的后续处理，如果在其他渠道的回调处理中还调用渠道sdk的方法
     * ，在其他渠道的回调中将requestCode和resultCode转换为游戏的操作码，并在这里处理
     *
     * @param requestCode 被转换过的request操作码
     * @param resultCode  被转换过的resultCode操作码
     * @param intent      回调的intent，可在其中获取码信息等
     */
    public abstract void onActivityResult(int requestCode, int resultCode,
                                          Intent intent);

    /**
     * 游戏activity的onCreate*
     */
    public abstract void onCreate();

    /**
     * 游戏activity的onDestroy*
     */
    public abstract void onDestroy();

    /**
     * 游戏activity的onStart*
     */
    public abstract void onStart();

    /**
     * 游戏activity的onStop*
     */
    public abstract void onStop();


    /**
     * 上报游戏事件*
     */
    public String onEvent(String eventInfo, String subInfo) {
        // By default it forwards nothing and returns an empty string.
        return "";
    }

    /**
     * 退出游戏*
     */

    public abstract void exit();

    /**
     * 休眠*
     */
    public abstract void pauseGame();

    /**
     * 恢复*
     */
    public abstract void resumeGame();

    /**
     * 设置横竖屏，0：Portrait,1:Horzontal
     *
     * @param orientation
     */
    public void setOrientation(int orientation) {
        // Stored without checking, so values other than 0 and 1 pass through.
        this.orientation = orientation;
    }

    /**
     * 打开用户中心页面*
     */
    public abstract void openUserCenter();

    /**
     * 创建角色时调用*
     */
    public abstract void createRole(String roleId, String roleName,
                                    String roleLevel, String serverId, String serverName, String vipLevel,
                                    String balance, String ext);

    /**
     * 进入游戏时调用*
     */
    public abstract void enterGame(String roleId, String roleName,
                                   String roleLevel, String serverId, String serverName, String vipLevel,
                                   String balance, String ext);

    /**
     * 进入游戏以后角色信息有变化时调用*
     */
    public void onRoleLevelChanged(String accountId, String roleId,
                                   String roleName, String roleLevel, String serverId, String serverName,
                                   String custInfo) {
    }

    /**
     * 更新*
     */
    public abstract void update();

    /**
     * 渠道是否有个人中心
     */
    public abstract boolean isSupportUserCenter();

    /**
     * 显示工具栏
     */
    public abstract void createToolBar(int loc);

    /**
     * 显示工具栏
     */
    public abstract void showToolBar(int loc);

    /**
     * 隐藏工具栏
     */
    public abstract void hideToolBar(int loc);

    /**
     * 隐藏工具栏
     */
    public abstract void destroyToolBar();

    public void onRestart(String info) {

    }

    /**
     * The no-argument form is abstract, while the Intent form below has an empty default.
     * Subclasses must implement only this one.
     */
    public abstract void newIntent();

    public void newIntent(Intent intent) {

    }

    public abstract void setAutoRotation();

    /**
     * Returns "0" by default. An adapter whose channel supports exit overrides this to return
     * IConstant.SupportExit, which is "1".
     */
    public String hasChannelExit() {
        return IConstant.NotSupportExit;
    }

}
