package com.sydatro.hwj_1.activity.me.message;

class ApplyEmptyThread extends Thread {
	final ApplyForMemberActivity activity;

	ApplyEmptyThread(ApplyForMemberActivity applyForMemberActivity) {
		super();
		this.activity = applyForMemberActivity;
	}

	@Override
	public void run() {
	}
}
