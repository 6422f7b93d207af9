/*
 * Thread holding the tenant apply activity. Its run returns at once without doing any work.
 */
package com.sydatro.hwj_1.activity.me.message;

class TenantApplyIdleThread extends Thread {
	final TenantApplyForMemberActivity activity;

	TenantApplyIdleThread(TenantApplyForMemberActivity applyForMemberActivity) {
		super();
		activity = applyForMemberActivity;
	}

	public void run() {
	}

}
