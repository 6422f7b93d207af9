/*
 * Stand-in for the ShareSDK Sina Weibo platform, which can't be had here: only its name.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";

	private SinaWeibo() {
	}
}
