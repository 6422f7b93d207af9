/*
 * Handles the message sent once cache clearing ends: on what == 1 it closes the loading dialog,
 * blanks the shown cache size and shows a completion toast.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.os.Handler;
import android.os.Message;

import com.windwolf.common.utils.ToastUtils;

class CacheClearHandler extends Handler {

	final SettingActivity activity;

	CacheClearHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.loadingDialog.dismiss();
			activity.cacheSizeText.setText("");
			ToastUtils.showTextToast(activity, "缓存清理完成");
		}
	}
}
