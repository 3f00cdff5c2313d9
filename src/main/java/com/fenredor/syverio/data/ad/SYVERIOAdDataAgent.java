package com.fenredor.syverio.data.ad;

import android.app.Activity;

/**
 * Base for the optional ad-side reporter. SYVERIODataAgentUtils instantiates a subclass named
 * SYVERIOAdDataAgentImpl in this same package through its no-argument constructor. It receives
 * fewer events than the client reporter, with no pause, resume, ping or consume calls.
 */
public abstract class SYVERIOAdDataAgent {

    /**
     * Null until setActivity is called, and null again if null is passed, so subclasses must allow
     * for it.
     */
    protected Activity activity;

    /**
     * 登录事件
     * @param accountId
     * @param accountName
     */
    public abstract void accountLogin(String accountId, String accountName);

    /**
     * 登出事件
     * @param accountId
     * @param accountName
     */
    public abstract void accountLogout(String accountId, String accountName);

    /**
     * 自定义事件
     * @param eventName
     * @param eventValue
     */
    public abstract void customEvent(String eventName, String eventValue);

    /**
     * 设备登录事件
     * @param appId
     * @param appKey
     * @param channelId
     * @param deviceId
     * @param customInfo
     */
    public abstract void deviceConnect(String appId, String appKey, String channelId, String deviceId, String customInfo);

    /**
     * Not abstract; each call replaces the previous Activity, and subclasses reading the field
     * depend on this store.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 角色登录事件
     * @param accountId
     * @param accountName
     * @param serverId
     * @param serverName
     * @param roleId        角色 id
     * @param roleName      角色名
     * @param roleType
     * @param roleLevel     角色等级
     */
    public abstract void roleLogin(String accountId, String accountName, String serverId, String serverName, String roleId, String roleName, String roleType, String roleLevel);

    /**
     * 角色注销事件
     * @param accountId
     * @param accountName
     * @param roleId    角色 id
     * @param roleName      角色名
     * @param roleType
     * @param roleLevel     角色等级
     */
    public abstract void roleLogout(String accountId, String accountName, String roleId, String roleName, String roleType, String roleLevel);

    /**
     * 充值事件
     * @param payType
     * @param transactionId
     * @param payAmount
     * @param deviceId
     * @param serverID
     * @param roleId
     * @param roleName
     * @param roleVIP
     * @param roleLevel
     * @param sdkExt
     * @param currencyType
     * @param orderType
     * @param userChannel
     */
    public abstract void roleRecharge(String payType, String transactionId, String payAmount, String deviceId, String serverID, String roleId, String roleName, String roleVIP, String roleLevel, String sdkExt, String currencyType, String orderType, String userChannel);

    /**
     * 注册事件
     * @param accountId
     * @param accountName
     * @param serverId
     * @param serverName
     * @param roleId
     * @param roleName
     * @param roleType
     */
    public abstract void roleSignup(String accountId, String accountName, String serverId, String serverName, String roleId, String roleName, String roleType);
}
