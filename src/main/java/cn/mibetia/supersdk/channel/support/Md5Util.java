/*
 * Returns the result of HashUtil.hash for the text, unchanged.
 */
package cn.mibetia.supersdk.channel.support;

import com.renbedor.sdk.device.HashUtil;

public class Md5Util {

	/**
	 * @return 32位小写十六进制的MD5
	 */
	public static String md5(String text) {
		return HashUtil.hash(text);
	}
}
