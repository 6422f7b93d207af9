/*
 * Stand-in for the ShareSDK WeChat Moments platform, which can't be had here: only its name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";

	private WechatMoments() {
	}
}
