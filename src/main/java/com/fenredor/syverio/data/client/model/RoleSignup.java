/*
 * Records a role sign-up: the account it belongs to and the role's id, name and type. It extends
 * NoDeviceBasic rather than Basic, so no device is attached. toString gives every getter property
 * as one JSON object.
 */
package com.fenredor.syverio.data.client.model;

import com.alibaba.fastjson.JSON;

/**
 * 角色注册
 */
public class RoleSignup extends NoDeviceBasic {

	private String accountId;
	private String accountName;
	private String roleId;
	private String roleName;
	private String roleType;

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

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
