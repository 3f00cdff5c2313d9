/*
 * Declares what a channel plugin must provide to its host. An implementation receives the Activity
 * through setActivity and its settings through init, then serves requests for login, logout,
 * payment, sharing, user switching, the user center and game events such as role creation and
 * level changes. It also receives the Activity's lifecycle calls. Parameters arrive as
 * Hashtable<String,String> maps, plain strings or platform objects.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Hashtable;

public interface InterfaceSYVERIO {
	/**
	 * Five callback names, one each for init, login, logout, payment and user switching.
	 */
	public static final String CALLBACK_INIT = "SyverioInitResult";
	public static final String CALLBACK_LOGIN = "SyverioLoginResult";
	public static final String CALLBACK_LOGOUT = "SyverioLogoutResult";
	public static final String CALLBACK_PAY = "SyverioRechargeResult";
	public static final String CALLBACK_SWITCH_USER = "SyverioSwitchUserResult";
	/**
	 * Numeric plugin type 300, shared as a constant by every implementer.
	 */
	public static final int PluginType = 300;
	
	public abstract void setActivity(Activity activity);

	/**
	 * Hashtable rejects null keys and values, so callers must leave out absent settings rather
	 * than map them to null.
	 */
	public abstract void init(Hashtable<String, String> params);
	/**
	 * 登录
	 */
	public abstract void login();
	
	/**
	 * 登录
	 */
	public abstract void login(Hashtable<String, String> params);
	/**
	 * 登出
	 */
	public abstract void logout();
	
	/**
	 * 登出
	 */
	public abstract void logout(Hashtable<String, String> params);
	/**
	 * 是否有用户中心
	 */
	public abstract boolean isUserCenterAvaliable();
	/**
	 * 用户中心
	 */
	public abstract void showUserCenter();
	
	/**
	 * 支付
	 */
	public abstract void pay(Hashtable<String, String> params);
	/**
	 * 分享 
	 */
	public abstract void openShare(Hashtable<String, String> params);
	/**
	 * 切换用户
	 */
	public abstract void switchUser();
	
	
	
	public abstract String getSDKVersion();
	
	
	public abstract String getChannelID();
	
	public abstract void onCreate(Bundle savedInstanceState);
	
	/**
	 * These lifecycle hooks take a String, while onCreate takes a Bundle and onNewIntent takes an
	 * Intent.
	 */
	public abstract void onResume(String params);
	
	public abstract void onPause(String params);
	public abstract void onDestroy(String params);
	public abstract void onStop(String params);
	
	public abstract void checkUpdate(String params);
	/**
	 * One of two onStart overloads; the other also passes app id, app key and device id, and
	 * implementers must supply both.
	 */
	public abstract void onStart(String channelID, String other);
	
	public abstract void onNewIntent(Intent intent);
	public abstract void onStart(String appId, String appKey, String channelID, String deviceID, String other);
	public abstract void roleConsume(Hashtable<String, String> params);
	/**
	 * Takes the same three arguments as Activity.onActivityResult.
	 */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract String getPluginVersion();
	
	public abstract void setDebugMode(boolean isDebugMode);
	public abstract void onRestart(String params);
	
	public abstract void onEnterGame(Hashtable<String, String> params);
	public abstract void onExitGame(Hashtable<String, String> params);
	public abstract void onRoleLevelChanged(Hashtable<String, String> params);
	public abstract void onEvent(Hashtable<String, String> params);
	public abstract void setAutoRotation(boolean b);
	public abstract void setCocos2dx();
	public abstract void setOrientation(int orientation);
	public abstract void showToolBar(int align);
	public abstract void hideToolBar();
	public abstract void directShare(Hashtable<String, String> params);
	public abstract void onCreateRole(Hashtable<String, String> params);
	
}
