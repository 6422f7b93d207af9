/*
 * Static helpers for the push integration. readMetaData looks up a string meta-data entry declared
 * on this application in the manifest. saveBindFlag and isBound persist and read the bind state as
 * "ok" or "not" under bind_flag in the default shared preferences.
 */
package com.sydatro.hwj_1.pushreceiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * 百度推送的内容
 * 
 */
public class PushBindHelper {
	public static String defaultValue = "";


	/**
	 * 读取Manifest中的配置参数
	 */
	public static String readMetaData(Context context, String metaKey) {
		String metaData = null;
		// Returns null when context or key is null, the package lookup fails, the application has
		// no meta-data, or the key is absent or not a string.
		if (null != context && null != metaKey) {
			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if (null != appInfo) {
					bundle = appInfo.metaData;
				}
				if (null != bundle) {
					metaData = bundle.getString(metaKey);
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return metaData;
	}

	/**
	 * 设置绑定标志
	 */
	public static void saveBindFlag(Context context, boolean isBound) {
		String flag = "not";
		if (isBound) {
			flag = "ok";
		}
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("bind_flag", flag);
		editor.commit();
	}

	/**
	 * 是否已经绑定
	 */
	public static boolean isBound(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		String flag = settings.getString("bind_flag", "");
		System.out.println("==============?"+flag);
		// A missing flag reads as an empty string, so a device never bound reports false; only
		// "ok", in any letter case, counts as bound.
		return "ok".equalsIgnoreCase(flag);
	}
}
