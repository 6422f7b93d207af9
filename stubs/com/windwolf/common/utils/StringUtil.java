// Stand-in for the app framework com.windwolf, which can't be had here.
// StringUtil: string checks.
package com.windwolf.common.utils;

public class StringUtil {

	/** True for null or "". */
	public static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}
}
