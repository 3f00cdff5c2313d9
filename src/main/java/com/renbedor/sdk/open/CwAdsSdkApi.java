package com.renbedor.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.renbedor.sdk.config.AdvertiseManager;
import com.renbedor.sdk.popup.PopupLauncher;
import com.renbedor.sdk.tsgg.PushStarter;

/**
 * 广告联盟SDK API
 * 
 */
public class CwAdsSdkApi {
    
    /**
     * 初始化SDK，并启动推送服务
     * 
     * @param context
     *            上下文
     * @param appId
     *            应用ID
     * @param signKey
     *            签名凭证
     * @param appVersion
     *            当前应用的版本号
     * @param mode
     *            是否为测试模式
     */
    public static void init(Context context, long appId, String signKey, String appVersion, boolean mode) {
        // On every call, prepare runs before init.
        AdvertiseManager.prepare();
        AdvertiseManager.init(context, appId, signKey, appVersion, mode);
        // The push service gets the same arguments, so its own initialization uses the same app
        // identity.
        PushStarter.start(context, appId, signKey, appVersion, mode);
    }
    
    /**
     * Starts only the push service. The ad manager is not initialized here; the service
     * initializes it itself.
     */
    public static void push(Context context, long appId, String signKey, String appVersion, boolean mode){
        PushStarter.start(context, appId, signKey, appVersion, mode);
    }

    /**
     * 弹窗显示广告
     * 
     * @param act
     *            Activity
     * @param listener
     *            监听
     */
    public static void showPopup(Activity act, CallbackListener listener) {
        PopupLauncher.show(act, listener);
    }

}
