/*
 * Turns each game event into one JSON record and queues it on the shared DataCollectTask through
 * send. Records with a model class get their common part from fill and are serialized by toString.
 * The rest start from record, which is an account-login record parsed back into a JSONObject, and
 * get their extra fields through XGDataUtils.prop. start, which setActivity runs, must come before
 * any event, since send and onResume use the task it creates. deviceConnect stores the app,
 * channel and device ids in static fields of XGDataUtils, which fill reads, so records made before
 * it carry whatever those fields held.
 */
package com.fenredor.syverio.data.client;

import android.app.Activity;

import com.fenredor.syverio.data.client.model.AccountLogin;
import com.fenredor.syverio.data.client.model.CustomEvent;
import com.fenredor.syverio.data.client.model.DeviceConnect;
import com.fenredor.syverio.data.client.model.NetworkDelay;
import com.fenredor.syverio.data.client.model.NoDeviceBasic;
import com.fenredor.syverio.data.client.model.RoleRecharge;
import com.fenredor.syverio.data.client.model.RoleSignup;
import com.fenredor.syverio.data.common.DataCollectTask;
import com.fenredor.syverio.data.common.XGDataUtils;

import java.io.IOException;
import java.net.InetAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端数据收集：每个事件一条记录，写入缓存文件后在后台发往数据服务器。
 */
public class SYVERIODataAgentImpl extends SYVERIODataAgent {

	/**
	 * Milliseconds given to isReachable; a host that does not answer within this time counts as
	 * lost.
	 */
	private static final int PING_TIMEOUT = 3000;

	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		// super runs first, so activity is set; start only builds a task when none exists, so
		// calling this again keeps the task that is already queued.
		start(activity);
	}

	@Override
	public void roleLogin(String accountId, String accountName, String serverId, String serverName, String roleId,
			String roleName, String roleType, String roleLevel) {
		sendRole("role_login", accountId, accountName, serverId, serverName, roleId, roleName, roleType, roleLevel);
	}

	@Override
	public void accountLogin(String accountId, String accountName) {
		send(account(new AccountLogin(), null, "account_login", accountId, accountName).toString());
	}

	@Override
	public void accountLogout(String accountId, String accountName) {
		send(record(accountId, accountName, null, "account_logout").toString());
	}

	@Override
	public void roleSignup(String accountId, String accountName, String serverId, String serverName, String roleId,
			String roleName, String roleType) {
		sendRoleSignup(new RoleSignup(), "role_signup", accountId, accountName, serverId, roleId, roleName, roleType);
	}

	@Override
	public void roleLogout(String accountId, String accountName, String roleId, String roleName, String roleType,
			String roleLevel) {
		// A logout record carries no server: serverId and serverName are null.
		sendRole("role_logout", accountId, accountName, null, null, roleId, roleName, roleType, roleLevel);
	}

	@Override
	public void roleRecharge(String accountId, String accountName, String roleId, String roleName, String roleLevel,
			String rechargeChannel, String currency, String money, String gold, String bindingGold, String curGold,
			String curBindingGold, String totalGold) {
		// A null serverId means getServer is asked with only the channel id.
		RoleRecharge recharge = fill(new RoleRecharge(), null, "role_recharge");
		recharge.setAccountId(accountId);
		recharge.setAccountName(accountName);
		recharge.setRoleId(roleId);
		recharge.setRoleName(roleName);
		recharge.setRoleLevel(roleLevel);
		recharge.setRechargeChannel(rechargeChannel);
		recharge.setCurrency(currency);
		// setMenoy takes the money amount.
		recharge.setMenoy(money);
		recharge.setGold(gold);
		recharge.setBindingGold(bindingGold);
		recharge.setCurGold(curGold);
		recharge.setCurBindingGold(curBindingGold);
		recharge.setTotalGold(totalGold);
		send(recharge.toString());
	}

	@Override
	public void roleConsume(String accountId, String accountName, String serverId, String serverName, String roleId,
			String roleName, String roleLevel, String consumeType, String itemId, String itemName, String itemCount,
			String price) {
		JSONObject js = record(accountId, accountName, serverId, "role_consume");
		XGDataUtils.prop(js, "serverName", serverName);
		XGDataUtils.prop(js, "roleId", roleId);
		XGDataUtils.prop(js, "roleName", roleName);
		XGDataUtils.prop(js, "roleLevel", roleLevel);
		XGDataUtils.prop(js, "consumeType", consumeType);
		XGDataUtils.prop(js, "itemId", itemId);
		XGDataUtils.prop(js, "itemName", itemName);
		XGDataUtils.prop(js, "itemCount", itemCount);
		XGDataUtils.prop(js, "price", price);
		send(js.toString());
	}

	/** 设备连接：所传为 app id、app key、渠道 id、设备 id 和自定义信息，前四项也是每批数据的头。 */
	@Override
	public void deviceConnect(String appId, String appKey, String channelId, String deviceId, String customInfo) {
		XGDataUtils.appID = appId;
		XGDataUtils.appKey = appKey;
		XGDataUtils.channelID = channelId;
		// A deviceId that strIsEmpty rejects falls back to getDeviceID; the chosen id goes both to
		// the shared field and into this record's device.
		XGDataUtils.deviceID = XGDataUtils.strIsEmpty(deviceId) ? XGDataUtils.getDeviceID() : deviceId;
		// The statics are set before fill, so this record already carries the new app id and
		// channel.
		DeviceConnect connect = fill(new DeviceConnect(), null, "device_con");
		connect.setDevice(XGDataUtils.getDevice());
		connect.getDevice().setDeviceId(XGDataUtils.deviceID);
		connect.setCustomInfo(customInfo);
		send(connect.toString());
	}

	/** 在后台测量到服务器的连通与耗时；没有服务器地址时不测。 */
	@Override
	public void ping(final String serverHost) {
		if (XGDataUtils.strIsEmpty(serverHost)) {
			return;
		}
		// Runs on a thread of its own, because the name lookup and isReachable block for up to
		// PING_TIMEOUT and the caller may be the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				NetworkDelay delay = fill(new NetworkDelay(), null, "load_delay");
				delay.setDevice(XGDataUtils.getDevice());
				delay.setServerHost(serverHost);
				// The clock spans both the name lookup and the reach test. An unreachable host
				// reports about 3000 with 100%, and a reached one reports its time with 0%.
				long start = System.currentTimeMillis();
				boolean reached;
				try {
					reached = InetAddress.getByName(serverHost).isReachable(PING_TIMEOUT);
				} catch (IOException e) {
					// Any IOException, an unknown host name included, counts as unreachable.
					reached = false;
				}
				delay.setDelay(String.valueOf(System.currentTimeMillis() - start));
				delay.setLostPackage(reached ? "0%" : "100%");
				send(delay.toString());
			}
		}, "syverio-ping").start();
	}

	@Override
	public void collectErrorsNeed() {
		// Uses the activity kept by setActivity and passes its files directory.
		XGDataUtils.loadDumpFileNamesAndSend(activity.getFilesDir(), activity);
	}

	@Override
	public void customEvent(String eventName, String eventValue) {
		CustomEvent event = fill(new CustomEvent(), null, "custom_event");
		event.setEventName(eventName);
		event.setEventValue(eventValue);
		send(event.toString());
	}

	/** 回到前台时补发缓存中未发出的数据。 */
	@Override
	public void onResume() {
		// Restarts sending of the files still in the cache; start must have run first.
		XGDataUtils.getDataCollect().send();
	}

	@Override
	public void onPause() {
	}

	/** 数据模块共用：记下上下文，建立发送任务。 */
	public static void start(Activity activity) {
		// The application context is kept, not the activity.
		XGDataUtils.setContext(activity.getApplicationContext());
		if (XGDataUtils.getDataCollect() == null) {
			XGDataUtils.setDataCollect(new DataCollectTask(activity));
		}
	}

	/** 数据模块共用：填好一条记录的公共部分。 */
	public static <T extends NoDeviceBasic> T fill(T basic, String serverId, String msgType) {
		// One timestamp serves both the message and the record, so the two match.
		String timestamp = XGDataUtils.getTimestamp();
		basic.setAppId(XGDataUtils.appID);
		basic.setServer(XGDataUtils.getServer(XGDataUtils.channelID, serverId));
		basic.setMessage(XGDataUtils.getMessage(timestamp, null, msgType));
		basic.setNetwork(XGDataUtils.getNetwork());
		basic.setClientIp(XGDataUtils.getIp());
		basic.setTimestamp(timestamp);
		return basic;
	}

	/** 数据模块共用：帐号登录一类的记录，填好公共部分和帐号。 */
	public static <T extends AccountLogin> T account(T login, String serverId, String msgType, String accountId,
			String accountName) {
		// fill works on login itself, so its return value is not needed.
		fill(login, serverId, msgType);
		login.setAccountId(accountId);
		login.setAccountName(accountName);
		return login;
	}

	/** 数据模块共用：发送角色注册一类的记录。 */
	public static void sendRoleSignup(RoleSignup signup, String msgType, String accountId, String accountName,
			String serverId, String roleId, String roleName, String roleType) {
		fill(signup, serverId, msgType);
		signup.setAccountId(accountId);
		signup.setAccountName(accountName);
		signup.setRoleId(roleId);
		signup.setRoleName(roleName);
		signup.setRoleType(roleType);
		send(signup.toString());
	}

	/** 数据模块共用：发送角色登录、登出的记录；为 null 的字段不写。 */
	public static void sendRole(String msgType, String accountId, String accountName, String serverId,
			String serverName, String roleId, String roleName, String roleType, String roleLevel) {
		JSONObject js = record(accountId, accountName, serverId, msgType);
		XGDataUtils.prop(js, "serverName", serverName);
		XGDataUtils.prop(js, "roleId", roleId);
		XGDataUtils.prop(js, "roleName", roleName);
		XGDataUtils.prop(js, "roleType", roleType);
		XGDataUtils.prop(js, "roleLevel", roleLevel);
		send(js.toString());
	}

	/** 数据模块共用：没有对应模型的事件，以帐号登录的记录为底，其余字段由 XGDataUtils.prop 加上。 */
	public static JSONObject record(String accountId, String accountName, String serverId, String msgType) {
		try {
			// The fastjson text is parsed back with org.json so that fields can be added. A parse
			// failure is logged and an empty object returned, so that record goes out with only
			// the fields added afterwards.
			return new JSONObject(account(new AccountLogin(), serverId, msgType, accountId, accountName).toString());
		} catch (JSONException e) {
			XGDataUtils.logE("json error", e);
			return new JSONObject();
		}
	}

	/** 数据模块共用：缓存并发送一条记录。 */
	public static void send(String record) {
		// Needs a task set by start; the record goes to a cache file and a send is started.
		XGDataUtils.getDataCollect().add(record);
	}
}
