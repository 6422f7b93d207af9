// Stand-in for the app framework com.windwolf, which can't be had here.
// RegexUtils: format checks by regular expression.
package com.windwolf.common.utils;

import java.util.regex.Pattern;

public class RegexUtils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** True for an 11-digit mainland China mobile number, e.g. 13800138000. */
	public boolean checkMobile(String s) {
		return s != null && MOBILE.matcher(s).matches();
	}
}
