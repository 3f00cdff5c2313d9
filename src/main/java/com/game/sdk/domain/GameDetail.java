package com.game.sdk.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDetail implements JsonParsable, Serializable {

	public String title;
	public String appId;
	public String gameName;
	public String gameId;
	public String platform;
	public String remark;

	@Override
	public String getType() {
		return "b";
	}

	@Override
	public void parseFromJson(JSONObject json) {
		try {
			title = json.isNull("f") ? "" : json.getString("f");
			appId = json.isNull("a") ? "" : json.getString("a").trim();
			gameName = json.isNull("d") ? "" : json.getString("d");
			gameId = json.isNull("c") ? "" : json.getString("c");
			platform = json.isNull("b") ? "" : json.getString("b");
			remark = json.isNull("e") ? "" : json.getString("e").trim();
		} catch (JSONException e) {
		}
	}
}
