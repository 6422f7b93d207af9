/*
 * Background thread whose run calls the activity's uploadApplication, so that work stays off the
 * UI thread.
 */
package com.sydatro.hwj_1.activity.me.message;

class TenantApplyWorkerThread extends Thread {

	final TenantApplyForMemberActivity activity;

	TenantApplyWorkerThread(TenantApplyForMemberActivity applyForMemberActivity) {
		super();
		activity = applyForMemberActivity;
	}

	public void run() {
		activity.uploadApplication();
	}
}
