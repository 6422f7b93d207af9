// Stand-in for the app framework com.windwolf, which can't be had here.
// LogUtil: error-level logging through android.util.Log.
package com.windwolf.utils;

import android.util.Log;

public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag == null ? "" : tag, msg == null ? "null" : msg);
	}
}
