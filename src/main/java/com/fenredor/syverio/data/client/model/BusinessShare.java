package com.fenredor.syverio.data.client.model;

import com.alibaba.fastjson.JSON;
import com.fenredor.syverio.data.client.model.title.Device;
import com.fenredor.syverio.data.client.model.title.Message;
import com.fenredor.syverio.data.client.model.title.Server;

/**
 * A share event kept as one flat record. It holds its own appId, server, device and message header
 * and does not extend Basic or NoDeviceBasic. Every value is a String or a nested title object, so
 * nothing here parses or checks numbers, IPs or times.
 */
public class BusinessShare {
	private String appId;
	private Server server;
	private Device device;
	private Message message;
	private String network;
	private String accountId;
	private String accountName;
	private String roleId;
	private String roleName;
	private String clientIp;
	private String eventType;
	private String clientClickIp ;
	/**
	 * Kept as free text. No format is enforced, unlike the yyyyMMddHHmmss noted on Message's
	 * timestamp.
	 */
	private String clientClickTime;
	private String shareChannel;
	private String shareContentType;
	private String pushUrl;
	
	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}
	/**
	 * @return the server
	 */
	public Server getServer() {
		return server;
	}
	/**
	 * @return the device
	 */
	public Device getDevice() {
		return device;
	}
	/**
	 * @return the message
	 */
	public Message getMessage() {
		return message;
	}
	/**
	 * @return the network
	 */
	public String getNetwork() {
		return network;
	}
	/**
	 * @return the accountId
	 */
	public String getAccountId() {
		return accountId;
	}
	/**
	 * @return the accountName
	 */
	public String getAccountName() {
		return accountName;
	}
	/**
	 * @return the roleId
	 */
	public String getRoleId() {
		return roleId;
	}
	/**
	 * @return the roleName
	 */
	public String getRoleName() {
		return roleName;
	}
	/**
	 * @return the clientIp
	 */
	public String getClientIp() {
		return clientIp;
	}
	/**
	 * @return the eventType
	 */
	public String getEventType() {
		return eventType;
	}
	/**
	 * @return the clientClickIp
	 */
	public String getClientClickIp() {
		return clientClickIp;
	}
	/**
	 * @return the clientClickTime
	 */
	public String getClientClickTime() {
		return clientClickTime;
	}
	/**
	 * @return the shareChannel
	 */
	public String getShareChannel() {
		return shareChannel;
	}
	/**
	 * @return the shareContentType
	 */
	public String getShareContentType() {
		return shareContentType;
	}
	/**
	 * @return the pushUrl
	 */
	public String getPushUrl() {
		return pushUrl;
	}
	/**
	 * @param appId the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}
	/**
	 * @param server the server to set
	 */
	public void setServer(Server server) {
		this.server = server;
	}
	/**
	 * @param device the device to set
	 */
	public void setDevice(Device device) {
		this.device = device;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(Message message) {
		this.message = message;
	}
	/**
	 * @param network the network to set
	 */
	public void setNetwork(String network) {
		this.network = network;
	}
	/**
	 * @param accountId the accountId to set
	 */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	/**
	 * @param accountName the accountName to set
	 */
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	/**
	 * @param roleId the roleId to set
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	/**
	 * @param roleName the roleName to set
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	/**
	 * @param clientIp the clientIp to set
	 */
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	/**
	 * @param eventType the eventType to set
	 */
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	/**
	 * @param clientClickIp the clientClickIp to set
	 */
	public void setClientClickIp(String clientClickIp) {
		this.clientClickIp = clientClickIp;
	}
	/**
	 * @param clientClickTime the clientClickTime to set
	 */
	public void setClientClickTime(String clientClickTime) {
		this.clientClickTime = clientClickTime;
	}
	/**
	 * @param shareChannel the shareChannel to set
	 */
	public void setShareChannel(String shareChannel) {
		this.shareChannel = shareChannel;
	}
	/**
	 * @param shareContentType the shareContentType to set
	 */
	public void setShareContentType(String shareContentType) {
		this.shareContentType = shareContentType;
	}
	/**
	 * @param pushUrl the pushUrl to set
	 */
	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}
	
	/**
	 * fastjson builds the JSON from the public getters, so each getter name above becomes a key.
	 * Renaming a getter renames the key that is produced. With fastjson's default settings, null
	 * fields are left out of the output instead of being written as null.
	 */
	public String toString(){
		return JSON.toJSONString(this);
	}
}
