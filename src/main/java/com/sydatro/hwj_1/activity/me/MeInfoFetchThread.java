/*
 * Runs activity.uploadHeadPic on a separate thread, keeping that work off the UI thread.
 */
package com.sydatro.hwj_1.activity.me;

/**
 * 上传头像到后台
 */
class MeInfoFetchThread extends Thread {

	final MeInformationActivity activity;

    MeInfoFetchThread(final MeInformationActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void run() {
		activity.uploadHeadPic();
	}
}
