/*
 * Android entry point that exposes Channel operations to the game by passing every call on to the
 * Channel superclass unchanged. It adds no fields. Two constructors build it either with an
 * Activity alone or with a Listener as well. The only logic of its own is the three-argument
 * onStart, which fills appId, appKey and deviceID with null before forwarding. onRestart maps to
 * the superclass method spelled onReStart.
 */
package com.fenredor.syverio;

import android.app.Activity;
import android.content.Intent;

import com.fenredor.syverio.channel.Channel;
import com.syverio.plugin.listenses.Listener;

public class SYVERIOAndroidImpl extends Channel {
    /**
     * Builds the object without a listener; only the activity goes to Channel.
     */
    public SYVERIOAndroidImpl(Activity activity) {
        super(activity);
    }

    /**
     * Hands both the listener and the activity to Channel.
     */
    public SYVERIOAndroidImpl(Listener listener,Activity activity) {
        super(listener,activity);
    }

    @Override
    public void onStart(Activity activity, String channelID, String other) {
        // Calls through this rather than super, so an override of the six-argument form in a
        // subclass also receives this call.
        this.onStart(activity, null, null, channelID, null, other);
    }

    @Override
    public void onStart(Activity activity, String appId, String appKey, String channelID, String deviceID, String other) {
        super.onStart(activity, appId, appKey, channelID, deviceID, other);
    }

    @Override
    public void init(Activity activity, String custInfo) {
        super.init(activity, custInfo);
    }

    @Override
    public void login(Activity activity, String custInfo) {
        super.login(activity, custInfo);
    }

    @Override
    public void switchUser(Activity activity, String ext) {
        super.switchUser(activity, ext);
    }

    @Override
    public void logout(Activity activity, String ext) {
        super.logout(activity, ext);
    }

    @Override
    public void pay(Activity activity, String custInfo) {
        super.pay(activity, custInfo);
    }

    @Override
    public void onExitGame(Activity activity, String ext) {
        super.onExitGame(activity, ext);
    }

    /**
     * Static, so it can be called without an instance. It returns whatever Channel.verify returns.
     */
    public static String verify(Activity activity, String data) {
        return Channel.verify(activity, data);
    }

    @Override
    public void openUserCenter(Activity activity) {
        super.openUserCenter(activity);
    }

    @Override
    public String getUserInfo(Activity activity) {
        return super.getUserInfo(activity);
    }

    @Override
    public void onCreateRole(Activity activity, String sceneinfo) {
        super.onCreateRole(activity, sceneinfo);
    }

    @Override
    public void onEnterGame(Activity activity, String sceneinfo) {
        super.onEnterGame(activity, sceneinfo);
    }

    @Override
    public void onRoleLevelChanged(String accountId, String roleId, String roleName,  String roleLevel,String serverId, String serverName,String custInfo ) {
        super.onRoleLevelChanged(accountId, roleId,roleName,roleLevel,  serverId, serverName,custInfo );
    }

    @Override
    public void update(Activity activity, String info) {
        super.update(activity, info);
    }

    @Override
    public boolean isSupportUserCenter(Activity activity) {
        return super.isSupportUserCenter(activity);
    }

    @Override
    public void showToolBar(Activity activity, String loc) {
        super.showToolBar(activity, loc);
    }

    @Override
    public void hideToolBar(Activity activity) {
        super.hideToolBar(activity);
    }

    @Override
    public void setAutoRotation(Activity activity, String info) {
        super.setAutoRotation(activity, info);
    }

    @Override
    public void directShare(int platform, String mediaObject) {
        super.directShare(platform, mediaObject);
    }

    @Override
    public void openShare(String mediaObject) {
        super.openShare(mediaObject);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    public void onRestart(Activity activity, String info) {
        super.onReStart(activity, info);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity) {
        super.onNewIntent(activity);
    }

    @Override
    public void onNewIntent(Activity activity,Intent intent) {
        super.onNewIntent(activity,intent);
    }

    /**
     * Two-argument form without a request code, kept only as a deprecated path. The three-argument
     * form below carries the request code as well.
     */
    @Override
    @Deprecated
    public void onActivityResult(int resultCode, Intent data) {
        super.onActivityResult(resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEvent(String key, String custInfo) {
        super.onEvent(key, custInfo);
    }
    @Override
    public void checkUpdate(Activity activity, String checkUpdateInfo){
        super.checkUpdate(activity, checkUpdateInfo);
    }

    @Override
    public String getAppId() {
        return super.getAppId();
    }

    @Override
    public String getAppKey() {
        return super.getAppKey();
    }

    /**
     * A separate id and key pair from getAppId and getAppKey, also read from the superclass.
     */
    @Override
    public String getXgAppId() {
        return super.getXgAppId();
    }

    @Override
    public String getXgAppKey() {
        return super.getXgAppKey();
    }

    @Override
    public void registerPush(Activity activity) {
        super.registerPush(activity);
    }

    @Override
    public void setMessageObjName(String messageObjName) {
        super.setMessageObjName(messageObjName);
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

    @Override
    public void setOrientation(Activity activity,String info) {
        super.setOrientation(activity,info);
    }

    @Override
    public void roleConsume(String accountID, String accountName, String serverId, String serverName, String roleID, String roleName, String roleLevel, String consumeType, String itemId, String itemName, String count, String price) {
        // Twelve string arguments are passed by position in the declared order, so the order must
        // match the superclass signature exactly.
        super.roleConsume(accountID,accountName,serverId,serverName,roleID,roleName,roleLevel,consumeType,itemId,itemName,count,price);
    }

}
