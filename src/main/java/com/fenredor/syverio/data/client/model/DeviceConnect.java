/*
 * Records a device connection with an account id, account name and custom info, plus the Device
 * inherited from Basic; toString writes all of it as JSON, with the device nested inside.
 */
package com.fenredor.syverio.data.client.model;

import com.alibaba.fastjson.JSON;

/**
 * 设备连接
 */
public class DeviceConnect extends Basic {

	private String accountId;
	private String accountName;
	private String customInfo;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
