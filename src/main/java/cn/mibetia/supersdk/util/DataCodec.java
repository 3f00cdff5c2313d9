/*
 * Encodes text as UTF-8 Base64 with no line breaks for local storage, and decodes it back.
 */
package cn.mibetia.supersdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 本地保存数据的编码
 */
public class DataCodec {

	public static String encode(String data) {
		return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/**
	 * @return 解码后的数据，无法解码时为""
	 */
	public static String decode(String data) {
		try {
			return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			return "";
		}
	}
}
