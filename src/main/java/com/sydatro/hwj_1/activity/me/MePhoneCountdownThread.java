/*
 * Ticks the activity's countdown down once a second and posts what 0 to timerHandler after each
 * step. Starting at 60 gives 60 messages, the last one with countdown 0.
 */
package com.sydatro.hwj_1.activity.me;

/**
 * 倒计时线程
 * 
 * 	
 */
class MePhoneCountdownThread extends Thread {

	final MeModifyPhoneActivity activity;

    MePhoneCountdownThread(final MeModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (activity.countdown > 0) {
				sleep(1000);
				activity.countdown--;
				activity.timerHandler.sendEmptyMessage(0);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
