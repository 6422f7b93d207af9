package com.sydatro.hwj_1.activity.me.message;

class ApplyNoopThread extends Thread {
	final ApplyForMemberActivity activity;

	ApplyNoopThread(ApplyForMemberActivity applyForMemberActivity) {
		super();
		this.activity = applyForMemberActivity;
	}

	@Override
	public void run() {
	}
}
