/*
 * Holds device details as strings and is sent nested inside Basic records; toString renders every
 * getter property as one JSON object through fastjson.
 */
package com.fenredor.syverio.data.client.model.title;

import com.alibaba.fastjson.JSON;

public class Device {

	/**
	 * Each field starts null and is filled only through its setter.
	 */
	private String cpuFreq;
	private String deviceBrand;
	private String deviceId;
	private String deviceModel;
	/**
	 * These flags are Strings, not booleans, so their text is sent exactly as set.
	 */
	private String isJailBroken;
	private String isPirated;
	/**
	 * Also a String, with no unit fixed by this class.
	 */
	private String memTotal;
	private String os;
	private String osVersion;
	private String sdkVersion;

	public String getCpuFreq() {
		return cpuFreq;
	}

	public void setCpuFreq(String cpuFreq) {
		this.cpuFreq = cpuFreq;
	}

	public String getDeviceBrand() {
		return deviceBrand;
	}

	public void setDeviceBrand(String deviceBrand) {
		this.deviceBrand = deviceBrand;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getIsJailBroken() {
		return isJailBroken;
	}

	public void setIsJailBroken(String isJailBroken) {
		this.isJailBroken = isJailBroken;
	}

	public String getIsPirated() {
		return isPirated;
	}

	public void setIsPirated(String isPirated) {
		this.isPirated = isPirated;
	}

	public String getMemTotal() {
		return memTotal;
	}

	public void setMemTotal(String memTotal) {
		this.memTotal = memTotal;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String toString() {
		// fastjson leaves out null properties by default, so unset fields are missing from the
		// JSON rather than written as null.
		return JSON.toJSONString(this);
	}
}
