package com.game.sdk.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo2 implements JsonParsable {
	// 用户昵称
	public String nickname;

	// 用户token
	public String token;
	// 用户头像
	public String avatar;
	// 积分
	public int score;
	// 排名
	public int rank;

	@Override
	public String getType() {
		return "e";
	}

	@Override
	public void parseFromJson(JSONObject json) {
		try {
			nickname = json.isNull("a") ? "" : json.getString("a");
			token = json.isNull("b") ? "" : json.getString("b").trim();
			avatar = json.isNull("c") ? "" : json.getString("c");
			score = json.isNull("d") ? 0 : json.getInt("d");
			rank = json.isNull("e") ? 0 : json.getInt("e");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
