/*
 * Stand-in for the ShareSDK WeChat (friends) platform, which can't be had here: only its name.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";

	private Wechat() {
	}
}
