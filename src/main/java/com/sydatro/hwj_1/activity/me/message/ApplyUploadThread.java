package com.sydatro.hwj_1.activity.me.message;

class ApplyUploadThread extends Thread {
	final ApplyForMemberActivity activity;

	ApplyUploadThread(ApplyForMemberActivity applyForMemberActivity) {
		super();
		this.activity = applyForMemberActivity;
	}

	@Override
	public void run() {
		activity.submitRequest();
	}
}
