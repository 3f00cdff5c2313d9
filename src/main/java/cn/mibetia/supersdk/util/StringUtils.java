/*
 * String helpers: a string counts as empty when it is null or has length 0. parseInt trims first,
 * so " 42 " gives 42, while null or "4.2" gives 0.
 */
package cn.mibetia.supersdk.util;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * @return 数字的值，不是数字时为0
	 */
	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
