/*
 * Exposes SDK operations as static methods that pass straight to other singletons. Float and
 * loading display, login and the application context go to SdkManager. Cached login and init data
 * come from SessionCache. setThirdPartnerUid writes the shared static
 * EncryptConfig.thirdPartnerId, so the new id is seen by any code reading that field afterwards.
 * The two version methods return fixed constants.
 */
package cn.mibetia.supersdk.openinternal;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.config.SdkManager;
import cn.mibetia.supersdk.config.SessionCache;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.util.EncryptConfig;

public class SuperSdkUtil {
	/**
	 * 显示悬浮框
	 */
	public static void showFloat(Activity act) {
		SdkManager.getInstance().showFloat(act);
	}

	/**
	 * 隐藏悬浮框
	 */
	public static void hideFloat(Activity act) {
		SdkManager.getInstance().hideFloat(act);
	}

	public static void unionLogin(Context context, SuperLogin loginInfo,
                                  SuperUnionLoginListener listener) {
		SdkManager.getInstance().unionLogin(context, loginInfo, listener);
	}

	public static void setLogin(Context context, SuperLogin loginInfo) {
		SdkManager.getInstance().setLogin(context, loginInfo);
	}

	/**
	 * 设置第三方合作方id
	 */
	public static void setThirdPartnerUid(int id) {
		// Logs the old and new id under an empty tag before overwriting; the line appears only
		// when LogUtil output is switched on.
		LogUtil.i("", "tp id: " + " " + EncryptConfig.thirdPartnerId + " ---> "
				+ id);
		EncryptConfig.thirdPartnerId = id;
	}

	public static Context getApplicationContext() {
		return SdkManager.getApplicationContext();
	}

	/**
	 * 返回sdk的version code。
	 * 
	 * @return version code。
	 */
	public static int getSuperSdkVersionCode() {
		// Fixed constant, independent of any runtime state.
		return 211;
	}

	public static String getSuperSdkMinVersion() {
		return "201508081120";
	}

	/**
	 * 获取登录缓存数据。
	 */
	public static SuperLogin getLogin(Context context) {
		return SessionCache.getInstance().getLogin(context);
	}

	/**
	 * 获取初始化缓存数据。
	 */
	public static ResponseInit getInit(Context context) {
		// Returns the ResponseInit held by SessionCache; how it is loaded or cached is decided
		// there.
		return SessionCache.getInstance().getInit(context);
	}
	
	/**
	 * 显示等待框
	 */
	public static void showLoading(Context context){
		SdkManager.getInstance().showLoading(context);
	}
	
	/**
	 * 关闭等待框
	 */
	public static void hideLoading(){
		SdkManager.getInstance().hideLoading();
	}
}
