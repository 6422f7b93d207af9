/*
 * Receives messages posted by CountdownThread (0) and DismissThread (2) and applies them to the
 * activity on the handler's looper thread, where views may be touched.
 */
package com.sydatro.hwj_1.activity.login;

import android.os.Handler;
import android.os.Message;

/**
 * 该类主要是处理FindPasswordActivity的一些事件
 * 
 */
class FindPasswordHandler extends Handler {

	final FindPasswordActivity activity;

	FindPasswordHandler(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// 更新倒计时
		case 0:
			activity.updateCountdownText();
			break;
		// The isShowing check turns the delayed close into a no-op if the user has already
		// confirmed.
		case 2:
			if (activity.successPopup != null
					&& activity.successPopup.isShowing()) {
				activity.successPopup.dismiss();
				activity.stopCountdown();
				activity.finish();
			}
			break;
		}
	}

}
