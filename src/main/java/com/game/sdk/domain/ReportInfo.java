/*
 * Builds JSON request bodies from its own fields mixed with the username and account held in
 * static fields of TTWAppService, so those statics should be set before a builder is called. The
 * three builders give a full body, an account-only body and a body without the password.
 * parseFromJson does nothing.
 */
package com.game.sdk.domain;

import com.game.sdk.TTWAppService;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo implements JsonParsable {

	public String userId;
	public String password;
	/**
	 * Channel defaults to 2 and status to 0, and no builder writes status.
	 */
	public int channel = 2;
	public String deviceId;
	public int status = 0;
	public String deviceInfo;
	public String appKey;

	@Override
	public String getType() {
		return null;
	}

	@Override
	public void parseFromJson(JSONObject json) {

	}

	// 生成完全json数据
	public JSONObject toJsonFull() {
		JSONObject json = new JSONObject();
		try {
			// Letters are assigned in order, so the same value lands under different keys in each
			// builder. For example, channel is c here but b in toJsonAlt.
			json.put("a", userId);
			json.put("b", password);
			json.put("c", channel);
			json.put("d", TTWAppService.username);
			json.put("e", deviceId);
			json.put("f", appKey);
			json.put("g", TTWAppService.account);
			json.put("h", deviceInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// 生成只含账号的json数据
	public JSONObject toJsonAppOnly() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", TTWAppService.account);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// 生成其他json数据
	public JSONObject toJsonAlt() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", userId);
			json.put("b", channel);
			json.put("c", TTWAppService.username);
			json.put("d", deviceId);
			json.put("e", appKey);
			json.put("f", TTWAppService.account);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
