/*
 * Receives share results from the ShareSDK platform callbacks and forwards them to the settings
 * activity. Success posts 1 and failure posts 2 to resumeHandler, while a cancel is only logged.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

public class ShareListener implements PlatformActionListener {

	final SettingActivity activity;

	public ShareListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.e("", "-----------取消分享--------------" + platform.getName());
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap res) {
		Log.e("", "--------------------分享成功---------------" + plat.getName());
		// A Sina Weibo success posts no message here; it only sets pendingShare on the activity.
		if (!SinaWeibo.NAME.equals(plat.getName())) {
			activity.resumeHandler.sendEmptyMessage(1);
		} else {
			activity.pendingShare = true;
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable ex) {
		ex.printStackTrace();
		activity.resumeHandler.sendEmptyMessage(2);
		Log.e("", "--------------分享失败--------------" + platform.getName());
	}
}
