/*
 * Adds two-argument getters that pass "" or 0 as the third argument of the JsonUtil getters.
 */
package cn.mibetia.supersdk.util;

import org.json.JSONObject;

import cn.mibetia.supersdk.config.JsonUtil;

public class JsonParser extends JsonUtil {

	public static String getString(JSONObject jsonObject, String key) {
		return getString(jsonObject, key, "");
	}

	public static int getInt(JSONObject jsonObject, String key) {
		return getInt(jsonObject, key, 0);
	}
}
