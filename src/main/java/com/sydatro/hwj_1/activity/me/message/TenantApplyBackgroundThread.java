/*
 * Thread that keeps a reference to the tenant apply activity. Its run method does nothing.
 */
package com.sydatro.hwj_1.activity.me.message;

class TenantApplyBackgroundThread extends Thread {

	final TenantApplyForMemberActivity activity;

	TenantApplyBackgroundThread(
			TenantApplyForMemberActivity applyForMemberActivity) {
		super();
		activity = applyForMemberActivity;

	}

	public void run() {
	}
}
