package com.fenredor.syverio.data.ad;

import android.app.Activity;

public abstract class SYVERIOAdDataAgent {

    protected Activity activity;

    /**
     * 登录事件
     * @param playerId
     * @param userChannel
     */
    public abstract void accountLogin(String playerId, String userChannel);

    /**
     * 登出事件
     * @param playerId
     * @param userChannel
     */
    public abstract void accountLogout(String playerId, String userChannel);

    /**
     * 自定义事件
     * @param deviceId
     * @param userChannel
     */
    public abstract void customEvent(String deviceId, String userChannel);

    /**
     * 设备登录事件
     * @param deviceId
     * @param loginType     登录方式
     * @param userName
     * @param loginTime
     * @param userChannel
     */
    public abstract void deviceConnect(String deviceId, String loginType, String userName, String loginTime, String userChannel);

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 角色登录事件
     * @param deviceId
     * @param serverID
     * @param roleId        角色 id
     * @param roleName      角色名
     * @param roleLevel     角色等级
     * @param roleVIP       vip 等级
     * @param coinNum       货币数量
     * @param sdkExt
     */
    public abstract void roleLogin(String deviceId, String serverID, String roleId, String roleName, String roleLevel, String roleVIP, String coinNum, String sdkExt);

    /**
     * 角色注销事件
     * @param deviceId
     * @param serverID
     * @param roleId    角色 id
     * @param roleName      角色名
     * @param roleLevel     角色等级
     * @param roleVIP       vip 等级
     */
    public abstract void roleLogout(String deviceId, String serverID, String roleId, String roleName, String roleLevel, String roleVIP);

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
     * @param deviceId
     * @param playerId
     * @param playerName
     * @param serverId
     * @param serverName
     * @param gameId
     * @param userChannel
     */
    public abstract void roleSignup(String deviceId, String playerId, String playerName, String serverId, String serverName, String gameId, String userChannel);
}
