/*
 * Holds the header fields shared by account-level records that carry no device data: app id,
 * server and message blocks, network, client IP and timestamp. Subclasses add their own fields,
 * and because fastjson serializes through public getters, these inherited values appear in each
 * subclass's JSON. Implementing Constrains brings that interface's constants into scope.
 */
package com.fenredor.syverio.data.client.model;

import com.fenredor.syverio.data.client.model.title.Message;
import com.fenredor.syverio.data.client.model.title.Server;
import com.fenredor.syverio.data.common.Constrains;

/**
 * 
 * 账号相关属性信息收集，同Basic基本逻辑差不多，只是无设备信息
 * 
 */
public abstract class NoDeviceBasic implements Constrains {

	private String appId;
	private Server server;
	private Message message;
	private String network;
	private String clientIp;
	/**
	 * Kept as a plain string; no format is checked here.
	 */
	private String timestamp;

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public Server getServer() {
		return server;
	}

	public void setServer(Server server) {
		this.server = server;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	/**
	 * @return the clientIp
	 */
	public String getClientIp() {
		return clientIp;
	}

	/**
	 * @param clientIp
	 *            the clientIp to set
	 */
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

}
