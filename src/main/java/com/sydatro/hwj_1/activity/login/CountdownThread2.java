/*
 * Ticker for the register screen's code countdown. Once a second it decrements the activity's
 * countdown and sends empty message 0 to its handler, stopping once it reaches zero.
 */
package com.sydatro.hwj_1.activity.login;

class CountdownThread2 extends Thread {

	final RegisterActivity activity;

	CountdownThread2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (activity.countdown > 0) {
				Thread.sleep(1000);
				activity.countdown--;
				activity.handler.sendEmptyMessage(0);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
