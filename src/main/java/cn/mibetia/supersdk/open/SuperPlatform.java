/*
 * Gives the game one object for every SDK call; each business method forwards its arguments
 * unchanged to the SdkManager singleton, so the behaviour lives there.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.content.Intent;

import cn.mibetia.supersdk.config.SdkManager;

/**
 * SDK对游戏的入口
 */
public class SuperPlatform {
	/**
	 * Created on the first getInstance call and kept for the life of the process; the instance
	 * holds no state of its own.
	 */
	private static SuperPlatform sInstance;

	/**
	 * synchronized so that two threads calling at once cannot build two instances.
	 */
	public static synchronized SuperPlatform getInstance() {
		if (sInstance == null) {
			sInstance = new SuperPlatform();
		}
		return sInstance;
	}

	public void init(Activity activity, InitInfo info, SuperInitListener listener) {
		SdkManager.getInstance().init(activity, info, listener);
	}

	public void login(Activity activity, SuperLoginListener listener) {
		SdkManager.getInstance().login(activity, listener);
	}

	public boolean isHasSwitchAccount() {
		return SdkManager.getInstance().isHasSwitchAccount();
	}

	public void switchAccount(Activity activity) {
		SdkManager.getInstance().switchAccount(activity);
	}

	/**
	 * The pay result reaches the listener through SdkManager, not as a return value.
	 */
	public void pay(Activity activity, PayInfo info, SuperPayListener listener) {
		SdkManager.getInstance().pay(activity, info, listener);
	}

	public void collectData(Activity activity, CollectInfo info) {
		SdkManager.getInstance().collectData(activity, info);
	}

	public void logout(Activity activity, SuperLogoutListener listener) {
		SdkManager.getInstance().logout(activity, listener);
	}

	public void exit(Activity activity) {
		SdkManager.getInstance().exit(activity);
	}

	public boolean isHasPlatform() {
		return SdkManager.getInstance().isHasPlatform();
	}

	public void enterPlatform(Activity activity) {
		SdkManager.getInstance().enterPlatform(activity);
	}

	/**
	 * 绑定角色到手机
	 * 
	 * @param hasBound 角色已绑定手机时打开改绑
	 */
	public void bindRole(Activity activity, BindRoleInfo info, boolean hasBound, SuperBindRoleListener listener) {
		// Only this method forwards under a different name: bindRole calls startBindRole and
		// passes hasBound through unchanged.
		SdkManager.getInstance().startBindRole(activity, info, hasBound, listener);
	}

	/**
	 * Lifecycle hooks for the game to call from its Activity callbacks; each body here is empty,
	 * so calling them changes nothing in this class.
	 */
	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}
}
