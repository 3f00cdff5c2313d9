package com.fenredor.syverio.data.common;

import org.json.JSONObject;

/**
 * The head of each batch sent to the data server: which app, channel and device the records come from.
 */
public class MessageBuilder {

	private final JSONObject head = new JSONObject();

	public static MessageBuilder create() {
		return new MessageBuilder();
	}

	public JSONObject get() {
		XGDataUtils.prop(head, "appId", XGDataUtils.appID);
		XGDataUtils.prop(head, "channelId", XGDataUtils.channelID);
		XGDataUtils.prop(head, "deviceId", XGDataUtils.deviceID);
		XGDataUtils.prop(head, "timestamp", XGDataUtils.getTimestamp());
		return head;
	}
}
