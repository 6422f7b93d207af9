/*
 * Runs the activity's uploadRegistration on its own thread, started from the register click
 * handler.
 */
package com.sydatro.hwj_1.activity.login;

class RegisterRequestThread extends Thread {

	final RegisterClickListener listener;

	RegisterRequestThread(RegisterClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.uploadRegistration();
	}

}
