/*
 * Reports ad events through the same send path as client data in SYVERIODataAgentImpl. Each
 * event's type gets the "ad_" prefix, so role login is sent as "ad_role_login". setActivity also
 * starts that agent with the activity. Each event method fills a Market* model, directly or
 * through the agent's shared helpers, and sends its toString().
 */
package com.fenredor.syverio.data.ad;

import android.app.Activity;

import com.fenredor.syverio.data.ad.model.MarketAdAccountLogin;
import com.fenredor.syverio.data.ad.model.MarketAdCustomEvent;
import com.fenredor.syverio.data.ad.model.MarketAdDeviceConnect;
import com.fenredor.syverio.data.ad.model.MarketAdRoleRecharge;
import com.fenredor.syverio.data.ad.model.MarketAdRoleSignup;
import com.fenredor.syverio.data.client.SYVERIODataAgentImpl;
import com.fenredor.syverio.data.common.XGDataUtils;

/**
 * 广告数据收集：同客户端数据一样缓存并发送，消息类型加前缀 "ad_" 以示区别。
 */
public class SYVERIOAdDataAgentImpl extends SYVERIOAdDataAgent {

	private static final String AD = "ad_";

	@Override
	public void setActivity(Activity activity) {
		// The base class gets the activity first, then the shared data agent is started with it.
		super.setActivity(activity);
		SYVERIODataAgentImpl.start(activity);
	}

	@Override
	public void accountLogin(String accountId, String accountName) {
		// null sits where roleRecharge passes its serverID to fill.
		SYVERIODataAgentImpl.send(SYVERIODataAgentImpl.account(new MarketAdAccountLogin(), null, AD + "account_login",
				accountId, accountName).toString());
	}

	@Override
	public void accountLogout(String accountId, String accountName) {
		// Logout goes through record with the account fields, not through a MarketAd model.
		SYVERIODataAgentImpl.send(SYVERIODataAgentImpl.record(accountId, accountName, null, AD + "account_logout").toString());
	}

	@Override
	public void customEvent(String eventName, String eventValue) {
		// fill sets the shared fields and returns the same event, so the name and value set next
		// are part of what is sent.
		MarketAdCustomEvent event = SYVERIODataAgentImpl.fill(new MarketAdCustomEvent(), null, AD + "custom_event");
		event.setEventName(eventName);
		event.setEventValue(eventValue);
		SYVERIODataAgentImpl.send(event.toString());
	}

	@Override
	public void deviceConnect(String appId, String appKey, String channelId, String deviceId, String customInfo) {
		MarketAdDeviceConnect connect = SYVERIODataAgentImpl.fill(new MarketAdDeviceConnect(), null, AD + "device_con");
		// Device details come from XGDataUtils. A non-empty deviceId argument replaces the
		// collected device id, while null or "" keeps it.
		connect.setDevice(XGDataUtils.getDevice());
		if (!XGDataUtils.strIsEmpty(deviceId)) {
			connect.getDevice().setDeviceId(deviceId);
		}
		connect.setCustomInfo(customInfo);
		SYVERIODataAgentImpl.send(connect.toString());
	}

	@Override
	public void roleLogin(String accountId, String accountName, String serverId, String serverName, String roleId,
			String roleName, String roleType, String roleLevel) {
		SYVERIODataAgentImpl.sendRole(AD + "role_login", accountId, accountName, serverId, serverName, roleId, roleName,
				roleType, roleLevel);
	}

	@Override
	public void roleLogout(String accountId, String accountName, String roleId, String roleName, String roleType,
			String roleLevel) {
		// Role logout carries no server, so serverId and serverName are passed as null.
		SYVERIODataAgentImpl.sendRole(AD + "role_logout", accountId, accountName, null, null, roleId, roleName, roleType,
				roleLevel);
	}

	/** 无调用方，按声明的参数名记录。 */
	@Override
	public void roleRecharge(String payType, String transactionId, String payAmount, String deviceId, String serverID,
			String roleId, String roleName, String roleVIP, String roleLevel, String sdkExt, String currencyType,
			String orderType, String userChannel) {
		// payType is stored as the recharge channel, payAmount through setMenoy and currencyType
		// as the currency; serverID goes to fill.
		MarketAdRoleRecharge recharge = SYVERIODataAgentImpl.fill(new MarketAdRoleRecharge(), serverID, AD + "role_recharge");
		recharge.setRechargeChannel(payType);
		recharge.setMenoy(payAmount);
		recharge.setDeviceId(deviceId);
		recharge.setRoleId(roleId);
		recharge.setRoleName(roleName);
		recharge.setRoleLevel(roleLevel);
		recharge.setCurrency(currencyType);
		SYVERIODataAgentImpl.send(recharge.toString());
	}

	@Override
	public void roleSignup(String accountId, String accountName, String serverId, String serverName, String roleId,
			String roleName, String roleType) {
		// serverName is not passed on; serverId is sent together with the role fields.
		SYVERIODataAgentImpl.sendRoleSignup(new MarketAdRoleSignup(), AD + "role_signup", accountId, accountName, serverId,
				roleId, roleName, roleType);
	}
}
