/*
 * Bridges Unity game calls to one Channel object, created once and held in a static instance.
 * getInstance records Unity's current activity with Util on every call and, only on the first
 * call, builds the instance and marks the game engine as Unity3D. The constructor creates the
 * Channel from the current Unity activity and registers a CallbackUnity3DImpl with Callback. Most
 * forwarding methods first call getActivity, which pushes the current activity into the Channel,
 * and then pass the caller's strings on unchanged. A few overloads pack separate strings into a
 * JSON text before delegating.
 */
package org.talvolin.plugin;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.Util;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.powerking.sdkclient.callback.Callback;
import com.fenredor.powerking.sdkclient.callback.CallbackUnity3DImpl;
import com.fenredor.syverio.IConst;
import com.fenredor.syverio.channel.Channel;
import com.unity3d.player.UnityPlayer;

/**
 * @remark:1. SDK内函数包括三类：
 * <br>交互型：登陆(login)、注销(logout)、支付(pay)、切换帐号(switchUser)等
 * <br>生命周期类：SDK的各个生命周期(如onCreate，onResume...)
 * <br>游戏上报数据类：在游戏中点击一个按钮或发生关键事件时调用。
 */
public class SYVERIOUnity3dImpl implements IConst {
	/**
	 * Set only in the constructor and never reassigned, so every forwarded call reaches the same
	 * Channel.
	 */
	private Channel sourceSdk;

	public static SYVERIOUnity3dImpl getInstance() {
		// Runs before the null check, so Util is refreshed with the current activity even when the
		// instance already exists.
		Util.setActivity(UnityPlayer.currentActivity);
		if (instance == null) {
			instance = new SYVERIOUnity3dImpl();
			// Only runs on first creation, so the engine type is set once per created instance.
			ProductConfig.setGameEngine(ProductConfig.GAME_ENGINE.UNITY3D);

		}
		return instance;
	}

	public static SYVERIOUnity3dImpl instance;

	public SYVERIOUnity3dImpl() {
		SYVERIOLog.logI("constructor SYVERIOUnity3dImpl start.");
		// Needs UnityPlayer.currentActivity to be available at this point, because the Channel is
		// built from it.
		sourceSdk = new Channel(UnityPlayer.currentActivity);
		CallbackUnity3DImpl impl = new CallbackUnity3DImpl();
		// Registered once per construction; a second construction would replace the callback with
		// a new CallbackUnity3DImpl.
		Callback.setCallBack(impl);
		SYVERIOLog.logI("constructor SYVERIOUnity3dImpl end.");

	}

	public void setMessageObjName(String msgObjName) {
		Callback.setMessageObjName(msgObjName);
	}
    
	public void init(String json) {
		sourceSdk.init(getActivity(), json);
	}

	public void pay(String json) {
		sourceSdk.pay(getActivity(), json);
	}

	public void login(String json) {
		sourceSdk.login(getActivity(), json);
	}

	public void logout(String json){
		sourceSdk.logout(getActivity(), json);
	}
	
	public void switchUser(String json) {
		sourceSdk.switchUser(getActivity(), json);
	}

	public void onCreateRole(String json) {
		sourceSdk.onCreateRole(getActivity(), json);
	}

	/**
	 * Builds the same JSON the string overload expects, with roleLevel fixed at "1" and the extra
	 * text under "ext". For example, ("a1","r9","Hero","s2","East","x") gives roleLevel "1" and
	 * ext "x".
	 */
	public void onCreateRole(String accountID, String roleID, String roleName,
			String serverID, String serverName, String others) {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("accountID", accountID);
		jsonObj.put("roleID", roleID);
		jsonObj.put("roleName", roleName);
		jsonObj.put("roleLevel", "1");
		jsonObj.put("serverID", serverID);
		jsonObj.put("serverName", serverName);
		jsonObj.put("ext", others);
		onCreateRole(jsonObj.toJSONString());
	}

	public void onEnterGame(String json) {
		sourceSdk.onEnterGame(getActivity(), json);
	}

	/**
	 * Unlike onCreateRole, the extra text goes under "others" and no roleLevel key is written at
	 * all.
	 */
	public void onEnterGame(String accountID, String roleID, String roleName,
			String serverID, String serverName, String others) {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("accountID", accountID);
		jsonObj.put("roleID", roleID);
		jsonObj.put("roleName", roleName);
		jsonObj.put("serverID", serverID);
		jsonObj.put("serverName", serverName);
		jsonObj.put("others", others);
		onEnterGame(jsonObj.toJSONString());
	}

	/**
	 * Same as the six-argument form, except that roleLevel is passed through instead of being left
	 * out.
	 */
	public void onEnterGame(String accountID, String roleID, String roleName,
			String roleLevel, String serverID, String serverName, String others) {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("accountID", accountID);
		jsonObj.put("roleID", roleID);
		jsonObj.put("roleName", roleName);
		jsonObj.put("roleLevel", roleLevel);
		jsonObj.put("serverID", serverID);
		jsonObj.put("serverName", serverName);
		jsonObj.put("others", others);
		onEnterGame(jsonObj.toJSONString());
	}

	public void onExitGame(String other) {
		sourceSdk.onExitGame(getActivity(), other);
	}

	/**
	 * Forwards the fields one by one with no activity, so the Channel's activity is not refreshed
	 * by this call.
	 */
	public void onRoleLevelChanged(String accountID, String roleID,
			String roleName, String roleLevel, String serverID,
			String serverName, String others) {
		sourceSdk.onRoleLevelChanged(accountID, roleID, roleName, roleLevel,
				serverID, serverName, others);
	}

	public void roleConsume(String accountID, String roleID, String roleName,
			String roleLevel, String serverID, String serverName, 
			String callbackInfo, String productID, String productName, String type, String count, String others) {
		sourceSdk.roleConsume(accountID, roleID, roleName, roleLevel, serverID,
				serverName, callbackInfo, productID, productName, type, count, others);
	}

	public void onStart(String channelID, String other) {
		sourceSdk.onStart(getActivity(), channelID, other);
	}

	public void onEvent(String eventID, String param){
		sourceSdk.onEvent( eventID, param);
	}

	/** 判断功能是否支持，1：支持，0：不支持 */
	public String isSupportUserCenter() {
		boolean flag = sourceSdk.isSupportUserCenter(getActivity());
		return flag ? "1" : "0";
	}

	public String getUserInfo() {
		return sourceSdk.getUserInfo(getActivity());
	}

	public void openUserCenter() {
		sourceSdk.openUserCenter(getActivity());
	}

	public void checkUpdate(String json) {
		sourceSdk.checkUpdate(getActivity(), json);
	}

	/**
	 * Forwards appId, appKey and deviceID as well as the channel ID, unlike the two-argument
	 * onStart.
	 */
	@Deprecated
	public void onStart(String appId, String appKey, String channelID,
			String deviceID, String other) {
		sourceSdk.onStart(getActivity(), appId, appKey, channelID, deviceID, other);
	}

	/**
	 * The other argument is dropped and only the activity is forwarded; onStop, onPause, onResume
	 * and onDestroy do the same.
	 */
	public void onCreate(String other) {
		sourceSdk.onCreate(getActivity());
	}

	public void onStop(String other) {
		sourceSdk.onStop(getActivity());
	}

	public void onPause(String other) {
		sourceSdk.onPause(getActivity());
	}

	public void onResume(String other) {
		sourceSdk.onResume(getActivity());
	}

	public void onRestart(String other) {
		// Uses currentActivity directly rather than getActivity, so the Channel's stored activity
		// is not updated here, and other is passed on.
		sourceSdk.onReStart(UnityPlayer.currentActivity, other);
	}

	public void onDestroy(String other) {
		sourceSdk.onDestroy(getActivity());
	}

	public void onNewIntent() {
		sourceSdk.onNewIntent(getActivity());
	}

	@Deprecated
	public void onActivityResult(int resultCode, Intent data) {// 兼容接口
		// Supplies requestCode 0, so a call with resultCode -1 reaches the Channel as (0, -1,
		// data).
		onActivityResult(0, resultCode, data);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {// 新接口
		sourceSdk.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		SYVERIOLog.logI("onNewIntent");
		sourceSdk.onNewIntent(getActivity(), intent);
		SYVERIOLog.logI("onNewIntent end.");
	}
	

	public void directShare(int typeInt, String param) {
		sourceSdk.directShare(typeInt, param);
	}

	public void openShare(String param) {
		sourceSdk.openShare(param);
	}

	public void hideToolBar() {
		sourceSdk.hideToolBar(getActivity());
	}

	public void showToolBar(String position) {
		sourceSdk.showToolBar(getActivity(), position);
	}

	/**设置当前的横竖方向*/
	public void setOrientation(String orientation) {
		sourceSdk.setOrientation(getActivity(),orientation);
	}

	/**自动获取系统横竖方向的旋转*/
	public void setAutoRotation(String param) {
		sourceSdk.setAutoRotation(getActivity(), param);
	}
	
	public String getXgAppId() {
		return sourceSdk.getXgAppId();
	}

	public String getXgAppKey() {
		return sourceSdk.getXgAppKey();
	}


	public String getAppId() {
		return sourceSdk.getAppId();
	}

	public String getAppKey() {
		return sourceSdk.getAppKey();
	}

	public String getChannelId() {
		// The Channel's getter is spelled getChannelID; only the name differs here.
		return sourceSdk.getChannelID();
	}


	public Activity getActivity() {
		// This side effect keeps the Channel's activity current before each delegated call that
		// uses getActivity.
		setActivity(UnityPlayer.currentActivity);
		return UnityPlayer.currentActivity;
	}

	public void setActivity(Activity activity) {
		sourceSdk.setActivity(activity);
	}

	public void verify(String channelCode) {
		// Static call on Channel, so it does not go through sourceSdk and does not refresh the
		// stored activity.
		Channel.verify(UnityPlayer.currentActivity, channelCode);
	}
	
}
