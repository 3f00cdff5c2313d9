/*
 * Adds a Device to NoDeviceBasic, for records that carry device details.
 */
package com.fenredor.syverio.data.client.model;

import com.fenredor.syverio.data.client.model.title.Device;

/**
 * 带设备信息的基本属性信息收集
 */
public abstract class Basic extends NoDeviceBasic {

	private Device device;

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}
}
