/*
 * Account-level recharge record: besides the inherited header it carries account and role identity
 * plus payment amounts, all as strings with no parsing or validation. toString serializes the
 * whole object, inherited fields included, to JSON through fastjson.
 */
package com.fenredor.syverio.data.client.model;

import com.alibaba.fastjson.JSON;

/**
 * 角色充值信息
 * 
 * 
 */
public class RoleRecharge extends NoDeviceBasic {

	private String accountId;
	private String accountName;
	private String roleId;
	private String roleName;
	/**
	 * Carried here although the base class has no device block, so this is the record's only
	 * device reference.
	 */
	private String deviceId;
	/**
	 * this means the replenish role is old one or main role.
	 */
	private String roleType;
	/**
	 * Held as a string, so no level range is enforced.
	 */
	private String roleLevel;
	private String rechargeChannel;
	private String currency;
	/**
	 * Spelled menoy, so the getter is getMenoy and the JSON key follows this spelling, not money.
	 */
	private String menoy;
	private String gold;
	private String bindingGold;
	private String curGold;
	private String curBindingGold;
	private String totalGold;
	/**
	 * SYVERIODataAgent.roleRecharge has no matching parameter, so nothing in that signature
	 * supplies this value.
	 */
	private String totalBindingGold;

	public String getCurrency() {
		return currency;
	}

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

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRechargeChannel() {
		return rechargeChannel;
	}

	public void setRechargeChannel(String rechargeChannel) {
		this.rechargeChannel = rechargeChannel;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getMenoy() {
		return menoy;
	}

	public void setMenoy(String menoy) {
		this.menoy = menoy;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getBindingGold() {
		return bindingGold;
	}

	public void setBindingGold(String bindingGold) {
		this.bindingGold = bindingGold;
	}

	public String getCurGold() {
		return curGold;
	}

	public void setCurGold(String curGold) {
		this.curGold = curGold;
	}

	public String getCurBindingGold() {
		return curBindingGold;
	}

	public void setCurBindingGold(String curBindingGold) {
		this.curBindingGold = curBindingGold;
	}

	public String getTotalGold() {
		return totalGold;
	}

	public void setTotalGold(String totalGold) {
		this.totalGold = totalGold;
	}

	public String getTotalBindingGold() {
		return totalBindingGold;
	}

	public void setTotalBindingGold(String totalBindingGold) {
		this.totalBindingGold = totalBindingGold;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * fastjson omits null fields by default, so any setter never called simply leaves its key out
	 * of the output.
	 */
	public String toString() {
		return JSON.toJSONString(this);
	}
}
