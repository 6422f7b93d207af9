/*
 * Turns share outcome codes into toasts: 1 shows a success toast, 2 a failure toast, and any other
 * code shows nothing before being passed to the base handler.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.os.Handler;
import android.os.Message;

import com.windwolf.common.utils.ToastUtils;

class ShareResultHandler extends Handler {

	final SettingActivity activity;

	ShareResultHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 分享成功
			ToastUtils.showTextToast(activity, "分享成功！");

			break;
		case 2:// 分享失败
			ToastUtils.showTextToast(activity, "分享失败！");
			break;
		}
		super.handleMessage(msg);
	}
}
