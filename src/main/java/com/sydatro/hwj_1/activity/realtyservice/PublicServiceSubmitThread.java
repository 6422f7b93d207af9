/*
 * Runs the activity's uploadRepair on a new background thread, reaching the activity through the
 * click listener that started it.
 */
package com.sydatro.hwj_1.activity.realtyservice;

class PublicServiceSubmitThread extends Thread{

	final PublicServiceClickListener clickListener;

	PublicServiceSubmitThread(PublicServiceClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		clickListener.activity.uploadRepair();
	}
}
