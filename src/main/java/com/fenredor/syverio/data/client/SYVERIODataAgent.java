package com.fenredor.syverio.data.client;

import android.app.Activity;

/**
 * XGSDK对外接口
 *
 */
public abstract class SYVERIODataAgent {
	
	/**
	 * Stays null until setActivity is called, so a subclass that reads it earlier gets null.
	 */
	protected Activity activity;
	
	/**
	 * Unlike the dump agent's setter, this one is not final, so subclasses may override it. A
	 * later call replaces the activity held before.
	 */
	public void setActivity(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * 角色登录
	 * @param accountId 账户ID
	 * @param accountName 账户名称
	 * @param serverId 服ID
	 * @param serverName
	 * @param roleId 角色ID
	 * @param roleName 角色昵称
	 * @param roleType 角色职业  户首次创建的角色，系统默认的补传为等于MainRole ，NewRole  新角色，是补传角色为等于MainRole  玩家已有角色。
	 * @param roleLevel 角色等级
	 */
	public abstract void roleLogin(String accountId,String accountName,String serverId,
			String serverName,String roleId,String roleName,String roleType,String roleLevel);
	
	
	/**
	 * 帐号登陆 (非角色)
	 * 
	 * @param accountId
	 *            账号ID
	 * @param accountName
	 *            账号昵称
	 */
	public abstract void accountLogin(String accountId, String accountName);
	
	/**
	 * 帐号登出 (非角色)
	 * 
	 * @param accountId
	 *            账号ID
	 * @param accountName
	 *            账号昵称
	 */
	public abstract void accountLogout(String accountId, String accountName);
	
	/**
	 * 角色注册
	 * @param accountId
	 * @param accountName
	 * @param serverId
	 * @param serverName
	 * @param roleId
	 * @param roleName
	 * @param roleType
	 */
	public abstract void roleSignup(String accountId,String accountName,String serverId,
			String serverName,String roleId,String roleName,String roleType);
	
	/**
	 * 角色登出
	 * @param accountId 
	 * @param accountName 
	 * @param roleId 角色ID  
	 * @param roleName 角色昵称
	 * @param roleType
	 * @param roleLevel 角色等级
	 */
	public abstract void roleLogout(String accountId,String accountName,String roleId,
			String roleName,String roleType,String roleLevel);
	
	/**
	 * 充值申请
	 * @param accountId
	 * @param accountName
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 * @param rechargeChannel  充值来源：程序充值， SDK, pps，xy等
	 * @param currency  货币名称: 可Q币 SDK 游戏币
	 * @param money 充值法币数量:
	 * @param gold 充值游戏币数量，无可为0
	 * @param bindingGold 绑定游戏币数量，无可为0
	 * @param curGold 当前游戏币数量
	 * @param curBindingGold 当前绑定游戏币数量
	 * @param totalGold 历史总游戏币数量
	 */
	public abstract void roleRecharge(String accountId,String accountName,String roleId,
			String roleName,String roleLevel,String rechargeChannel,
			String currency ,String money,String gold,String bindingGold,
			String curGold,String curBindingGold,String totalGold);
	
	/**
	 * 角色消费
	 * @param accountId 
 	 * @param accountName
	 * @param serverId
	 * @param serverName
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 * @param consumeType
	 * @param itemId  消费道具ID
	 * @param itemName  消费道具名称
	 * @param itemCount  消费道具数量
	 * @param price
	 */
	public abstract void roleConsume(String accountId,String accountName,String serverId,
			String serverName,String roleId,String roleName,String roleLevel,
			String consumeType,String itemId,String itemName,String itemCount,
			String price);
	
	/**
	 * 网络连接
	 * @param appId
	 * @param appKey
	 * @param channelId
	 * @param deviceId
	 * @param customInfo
	 */
	public abstract void deviceConnect(String appId,String appKey,String channelId,
			String deviceId,String customInfo);
	
	
	/**
	 * 监测服务器网络延迟
	 * @param serverHost 远程服务器的IP或主机名
	 */
	public abstract void ping(String serverHost);
	
	/**
	 * 收集必要的错误日志信息
	 */
	public abstract void collectErrorsNeed();
	
	/**
	 * 自定义数据统计事件 (非角色)
	 * 
	 * @param eventName
	 *            事件名称
	 * @param eventValue
	 *            事件值
	 */
	public abstract void customEvent(String eventName, String eventValue);
	
	/**
	 * 当相应activity执行了onResume时，需要调用
	 */
	public abstract void onResume();
	
	/**
	 * 当相应activity执行了onPause时，需要调用
	 */
	public abstract void onPause();
}
