/*
 * Records a named event with a string value; toString gives fastjson JSON of its getter
 * properties.
 */
package com.fenredor.syverio.data.client.model;

import com.alibaba.fastjson.JSON;

/**
 * 自定义事件
 */
public class CustomEvent extends NoDeviceBasic {

	private String eventName;
	private String eventValue;

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventValue() {
		return eventValue;
	}

	public void setEventValue(String eventValue) {
		this.eventValue = eventValue;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
