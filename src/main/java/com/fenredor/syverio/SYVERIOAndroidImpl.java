package com.fenredor.syverio;

import android.app.Activity;
import android.content.Intent;

import com.fenredor.syverio.channel.Channel;
import com.syverio.plugin.listenses.Listener;

public class SYVERIOAndroidImpl extends Channel {
    public SYVERIOAndroidImpl(Activity activity) {
        super(activity);
    }

    public SYVERIOAndroidImpl(Listener listener,Activity activity) {
        super(listener,activity);
    }

    @Override
    public void onStart(Activity activity, String signKey, String packetId) {
        this.onStart(activity, null, null, signKey, null, packetId);
    }

    @Override
    public void onStart(Activity activity, String id, String key, String signKey, String debugMode, String packetId) {
        super.onStart(activity, id, key, signKey, debugMode, packetId);
    }

    @Override
    public void init(Activity activity, String orientation) {
        super.init(activity, orientation);
    }

    @Override
    public void login(Activity activity, String ecinfo) {
        super.login(activity, ecinfo);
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
    public void pay(Activity activity, String ecinfo) {
        super.pay(activity, ecinfo);
    }

    @Override
    public void onExitGame(Activity activity, String ext) {
        super.onExitGame(activity, ext);
    }

    public static String verify(Activity activity, String ecinfo) {
        return Channel.verify(activity, ecinfo);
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
    public void onRoleLevelChanged(String roleId, String roleName, String roleLevel,  String vipLevel,String serverId, String serverName,String balance ) {
        super.onRoleLevelChanged(roleId, roleName,roleLevel,vipLevel,  serverId, serverName,balance );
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
    public void directShare(int shareFlag, String info) {
        super.directShare(shareFlag, info);
    }

    @Override
    public void openShare(String info) {
        super.openShare(info);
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

    @Override
    @Deprecated
    public void onActivityResult(int requestCode, Intent data) {
        super.onActivityResult(requestCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEvent(String id, String key) {
        super.onEvent(id, key);
    }
    @Override
    public void checkUpdate(Activity activity, String url){
        super.checkUpdate(activity, url);
    }

    @Override
    public String getAppId() {
        return super.getAppId();
    }

    @Override
    public String getAppKey() {
        return super.getAppKey();
    }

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
    public void roleConsume(String consumeType, String value, String remainder, String itemId, String itemName, String itemCount, String roleId, String roleLevel, String vipLevel, String balance, String serverId, String serverName) {
        super.roleConsume(consumeType,value,remainder,itemId,itemName,itemCount,roleId,roleLevel,vipLevel,balance,serverId,serverName);
    }

}
