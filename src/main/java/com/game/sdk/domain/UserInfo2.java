/*
 * Holds one gift package entry parsed from a JSON object with single-letter keys a through e,
 * tagged with type "e".
 */
package com.game.sdk.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo2 implements JsonParsable {
	// 礼包名称
	public String name;

	// 礼包图标地址
	public String iconUrl;
	// 礼包内容
	public String description;
	// 礼包id
	public int giftId;
	// 游戏id
	public int gameId;

	@Override
	public String getType() {
		return "e";
	}

	@Override
	public void parseFromJson(JSONObject json) {
		try {
			name = json.isNull("a") ? "" : json.getString("a");
			iconUrl = json.isNull("b") ? "" : json.getString("b").trim();
			description = json.isNull("c") ? "" : json.getString("c");
			// The numeric ids fall back to 0 when absent or null, and only the icon URL is
			// trimmed.
			giftId = json.isNull("d") ? 0 : json.getInt("d");
			gameId = json.isNull("e") ? 0 : json.getInt("e");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
