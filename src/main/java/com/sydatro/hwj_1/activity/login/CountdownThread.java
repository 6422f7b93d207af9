/*
 * Ticks the find-password countdown down once per second on a background thread, posting message 0
 * each time so the activity's handler redraws the code button.
 */
package com.sydatro.hwj_1.activity.login;

/**
 * 在找回密码界面判断是否到了获取验证码的时间
 * 
 */
class CountdownThread extends Thread {
	final FindPasswordActivity activity;

	CountdownThread(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (activity.countdown > 0) {
				sleep(1000);
				activity.countdown--;
				activity.handler.sendEmptyMessage(0);

			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
