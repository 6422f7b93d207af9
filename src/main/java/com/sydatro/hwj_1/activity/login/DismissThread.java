/*
 * Waits five seconds, then posts message 2, which closes the success popup and the screen only if
 * the popup is still showing.
 */
package com.sydatro.hwj_1.activity.login;

class DismissThread extends Thread {

	final FindPasswordActivity activity;

	DismissThread(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(5000);
			activity.handler.sendEmptyMessage(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
