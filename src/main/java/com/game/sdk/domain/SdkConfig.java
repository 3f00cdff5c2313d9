/*
 * Holds the app id, key, token, channel and device id in public fields.
 */
package com.game.sdk.domain;

//应用配置信息
public class SdkConfig {
	public String appId;
	public String appKey;
	public String token;
	public String channel;
	public String deviceId;
}
