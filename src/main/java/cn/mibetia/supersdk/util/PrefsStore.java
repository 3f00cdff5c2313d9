/*
 * Wraps the app's private "supersdk" SharedPreferences file; each getInstance call builds a new
 * wrapper over that same file.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地存储
 */
public class PrefsStore {
	private static final String PREFS_NAME = "supersdk";
	private final SharedPreferences prefs;

	private PrefsStore(Context context) {
		// Using the application context means this object keeps no Activity alive.
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static PrefsStore getInstance(Context context) {
		return new PrefsStore(context);
	}

	/**
	 * @param def 没有保存时的值，不给时为""
	 */
	public String getString(String key, String... def) {
		return prefs.getString(key, def.length > 0 ? def[0] : "");
	}

	public void putString(String key, String value) {
		// commit writes to disk before it returns, so the value is stored by the time this call
		// ends.
		prefs.edit().putString(key, value).commit();
	}
}
