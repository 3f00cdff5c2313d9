/*
 * Holds one game's details read from a JSON object whose fields use single-letter keys, filling
 * every field through parseFromJson and tagging itself with type "b". Being Serializable, a parsed
 * instance can travel in serialized form.
 */
package com.game.sdk.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDetail implements JsonParsable, Serializable {

	public String title;
	public String appId;
	public String name;
	public String gameId;
	public String platform;
	public String introduce;
	public String size;
	public String version;
	public String iconUrl;
	public String downloadUrl;

	@Override
	public String getType() {
		return "b";
	}

	@Override
	public void parseFromJson(JSONObject json) {
		try {
			// Each key maps to one field, and a missing or JSON-null key becomes an empty string.
			// A JSONException ends parsing silently and leaves the remaining fields unchanged.
			title = json.isNull("f") ? "" : json.getString("f");
			// Only the app id and the introduce text are trimmed of surrounding whitespace.
			appId = json.isNull("a") ? "" : json.getString("a").trim();
			name = json.isNull("d") ? "" : json.getString("d");
			gameId = json.isNull("c") ? "" : json.getString("c");
			platform = json.isNull("b") ? "" : json.getString("b");
			introduce = json.isNull("e") ? "" : json.getString("e").trim();
			size = json.isNull("g") ? "" : json.getString("g");
			version = json.isNull("h") ? "" : json.getString("h");
			iconUrl = json.isNull("i") ? "" : json.getString("i");
			downloadUrl = json.isNull("j") ? "" : json.getString("j");
		} catch (JSONException e) {
		}
	}
}
