/*
 * A background thread whose only job is calling activity.uploadHeadPic away from the main thread.
 */
package com.sydatro.hwj_1.activity.me;

/**
 *  上传头像到后台
 * 
 */
class MeInfoRefreshThread extends Thread{
	final MeInformationActivity activity;

	MeInfoRefreshThread(final MeInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uploadHeadPic();
	}

}
