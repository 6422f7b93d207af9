/*
 * Stand-in for the ShareSDK framework, which can't be had here. There are no share platforms to
 * set up or cookies to clear, so these calls do nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}

	public static void stopSDK(Context context) {
	}
}
