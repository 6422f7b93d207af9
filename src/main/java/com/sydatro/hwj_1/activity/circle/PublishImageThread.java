/*
 * Runs the activity's uploadPost on a background thread, reaching the activity through the click
 * listener that started it.
 */
package com.sydatro.hwj_1.activity.circle;

class PublishImageThread extends Thread{
	
	final CirclePublishClickListener publishClickListener;
	
	PublishImageThread(CirclePublishClickListener publishClickListener) {
		this.publishClickListener = publishClickListener;
	}

	@Override
	public void run() {
		publishClickListener.activity.uploadPost();
	}
}
