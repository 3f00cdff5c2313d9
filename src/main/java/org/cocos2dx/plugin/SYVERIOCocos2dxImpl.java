/*
 * Adapts the Cocos2d-x plug-in calls to a single `Channel` built around the activity given at
 * construction. The constructor also registers, as the SDK's callback, a `CallbackCocos2dxImpl`
 * that holds this object, so channel results can reach the plug-in side. Most methods forward to
 * the `Channel` with the stored activity and turn a `Hashtable` of parameters into a JSON string.
 * A few instead read named keys out of the table and pass them as separate arguments. The activity
 * field and the `Channel` hold the same activity only because `setActivity` updates both.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.powerking.sdkclient.callback.Callback;
import com.fenredor.powerking.sdkclient.callback.CallbackCocos2dxImpl;
import com.fenredor.syverio.SdkConfig;
import com.fenredor.syverio.channel.Channel;

import java.util.Hashtable;

/**
 * The Cocos2d-x plug-in over the channel SDK: each call reaches {@link Channel}, each result goes back to
 * {@link SYVERIOWrapper} through {@link CallbackCocos2dxImpl}. A table of parameters is passed on as a JSON object.
 */
public class SYVERIOCocos2dxImpl implements InterfaceSYVERIO {
	/**
	 * Created once in the constructor and never replaced; every forwarding method below goes
	 * through it.
	 */
	private Channel sourceSdk;
	/**
	 * Passed as the first argument of most channel calls, so a stale activity here reaches every
	 * later call until `setActivity` replaces it.
	 */
	private Activity act;

	public SYVERIOCocos2dxImpl(Activity activity) {
		SYVERIOLog.logI("constructor SYVERIOCocos2dxImpl start.");
		act = activity;
		sourceSdk = new Channel(activity);
		// The callback is registered inside the constructor, so channel results have a route back
		// to this object as soon as it exists, before any forwarding method runs.
		CallbackCocos2dxImpl impl = new CallbackCocos2dxImpl();
		impl.setCurObj(this);
		Callback.setCallBack(impl);
		SYVERIOLog.logI("constructor SYVERIOCocos2dxImpl end.");
	}

	private static String toJson(Hashtable<String, String> params) {
		// fastjson writes the table as a flat JSON object of strings, e.g. a table with roleId=r1
		// becomes {"roleId":"r1"}.
		return JSON.toJSONString(params);
	}

	@Override
	public void setActivity(Activity activity) {
		// The field and the channel are updated together; updating only one would leave later
		// calls and the channel's own state on different activities.
		act = activity;
		sourceSdk.setActivity(activity);
	}

	@Override
	public void init(Hashtable<String, String> params) {
		sourceSdk.init(act, toJson(params));
	}

	@Override
	public void login() {
		// The parameterless overloads (`login`, `logout`, `switchUser`) pass an empty string where
		// the others pass JSON.
		sourceSdk.login(act, "");
	}

	@Override
	public void login(Hashtable<String, String> params) {
		sourceSdk.login(act, toJson(params));
	}

	@Override
	public void logout() {
		sourceSdk.logout(act, "");
	}

	@Override
	public void logout(Hashtable<String, String> params) {
		sourceSdk.logout(act, toJson(params));
	}

	@Override
	public boolean isUserCenterAvaliable() {
		return sourceSdk.isSupportUserCenter(act);
	}

	@Override
	public void showUserCenter() {
		sourceSdk.openUserCenter(act);
	}

	@Override
	public void pay(Hashtable<String, String> params) {
		sourceSdk.pay(act, toJson(params));
	}

	@Override
	public void openShare(Hashtable<String, String> params) {
		sourceSdk.openShare(toJson(params));
	}

	@Override
	public void switchUser() {
		sourceSdk.switchUser(act, "");
	}

	@Override
	public String getSDKVersion() {
		// Read from `ProductConfig`, not from the channel; `getPluginVersion` returns this same
		// value.
		return ProductConfig.getXgVersion();
	}

	@Override
	public String getChannelID() {
		return sourceSdk.getChannelID();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The saved-state bundle is not passed on, and the lifecycle methods below drop their
		// string parameter; the channel gets only the activity.
		sourceSdk.onCreate(act);
	}

	@Override
	public void onResume(String params) {
		sourceSdk.onResume(act);
	}

	@Override
	public void onPause(String params) {
		sourceSdk.onPause(act);
	}

	@Override
	public void onDestroy(String params) {
		sourceSdk.onDestroy(act);
	}

	@Override
	public void onStop(String params) {
		sourceSdk.onStop(act);
	}

	@Override
	public void checkUpdate(String params) {
		sourceSdk.checkUpdate(act, params);
	}

	@Override
	public void onStart(String channelID, String other) {
		sourceSdk.onStart(act, channelID, other);
	}

	@Override
	public void onNewIntent(Intent intent) {
		sourceSdk.onNewIntent(act, intent);
	}

	@Override
	public void onStart(String appId, String appKey, String channelID, String deviceID, String other) {
		sourceSdk.onStart(act, appId, appKey, channelID, deviceID, other);
	}

	@Override
	public void roleConsume(Hashtable<String, String> params) {
		// Twelve keys are unpacked in a fixed positional order; a key missing from the table
		// passes null for that argument. This method reads "serverId", while `onRoleLevelChanged`
		// reads "serverID", so callers must match each spelling.
		sourceSdk.roleConsume(params.get("accountID"), params.get("accountName"), params.get("serverId"),
				params.get("serverName"), params.get("roleID"), params.get("roleName"), params.get("roleLevel"),
				params.get("consumeType"), params.get("itemId"), params.get("itemName"), params.get("count"),
				params.get("price"));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sourceSdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String getPluginVersion() {
		return getSDKVersion();
	}

	@Override
	public void setDebugMode(boolean isDebugMode) {
		// Sets a static flag in `SdkConfig`, so it affects every reader of that flag, not just
		// this instance.
		SdkConfig.DEBUG_MODE = isDebugMode;
	}

	@Override
	public void onRestart(String params) {
		sourceSdk.onReStart(act, params);
	}

	@Override
	public void onEnterGame(Hashtable<String, String> params) {
		sourceSdk.onEnterGame(act, toJson(params));
	}

	@Override
	public void onExitGame(Hashtable<String, String> params) {
		sourceSdk.onExitGame(act, toJson(params));
	}

	@Override
	public void onRoleLevelChanged(Hashtable<String, String> params) {
		sourceSdk.onRoleLevelChanged(params.get("accountID"), params.get("roleID"), params.get("roleName"),
				params.get("roleLevel"), params.get("serverID"), params.get("serverName"), params.get("others"));
	}

	@Override
	public void onEvent(Hashtable<String, String> params) {
		sourceSdk.onEvent(params.get("eventID"), params.get("param"));
	}

	@Override
	public void setAutoRotation(boolean b) {
		// The channel takes these settings as strings: true becomes "true" here, and an
		// orientation or alignment of 1 becomes "1".
		sourceSdk.setAutoRotation(act, String.valueOf(b));
	}

	@Override
	public void setCocos2dx() {
		ProductConfig.setGameEngine(ProductConfig.GAME_ENGINE.COCOS2DX);
	}

	@Override
	public void setOrientation(int orientation) {
		sourceSdk.setOrientation(act, String.valueOf(orientation));
	}

	@Override
	public void showToolBar(int align) {
		sourceSdk.showToolBar(act, String.valueOf(align));
	}

	@Override
	public void hideToolBar() {
		sourceSdk.hideToolBar(act);
	}

	@Override
	public void directShare(Hashtable<String, String> params) {
		// `Integer.parseInt` throws `NumberFormatException` when "typeInt" is missing or not a
		// decimal number, e.g. "0" works and "x" or null throws.
		sourceSdk.directShare(Integer.parseInt(params.get("typeInt")), params.get("param"));
	}

	@Override
	public void onCreateRole(Hashtable<String, String> params) {
		sourceSdk.onCreateRole(act, toJson(params));
	}
}
