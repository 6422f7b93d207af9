/*
 * A thread holding HouseHeadCertificationActivity whose run method is empty, so starting it has no
 * effect.
 */
package com.sydatro.hwj_1.activity.me;

class HouseHeadCertificationInfoThread extends Thread{
	HouseHeadCertificationActivity activity;
	
	HouseHeadCertificationInfoThread(HouseHeadCertificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 不执行任何操作
	}
}
