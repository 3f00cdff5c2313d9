/*
 * Records an account sign-up with its id and name; toString gives the record as fastjson JSON
 * built from its getters.
 */
package com.fenredor.syverio.data.client.model;

import com.alibaba.fastjson.JSON;

/**
 * 帐号注册
 */
public class AccountSignup extends NoDeviceBasic {

	private String accountId;
	private String accountName;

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

	public String toString() {
		return JSON.toJSONString(this);
	}
}
