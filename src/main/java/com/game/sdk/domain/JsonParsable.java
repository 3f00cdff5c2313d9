/*
 * Contract for objects that fill themselves from a JSONObject and report a short type tag.
 */
package com.game.sdk.domain;

import org.json.JSONObject;

public interface JsonParsable {
	public String getType();

	public void parseFromJson(JSONObject json);

}
