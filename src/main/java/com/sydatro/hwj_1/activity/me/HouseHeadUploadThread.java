/*
 * Calls the owning listener's activity uploadCertification on this separate thread, which is
 * started once the loading dialog is showing.
 */
package com.sydatro.hwj_1.activity.me;

class HouseHeadUploadThread extends Thread{
	HouseHeadCertificationClickListener owner;
	
	HouseHeadUploadThread(HouseHeadCertificationClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.uploadCertification();
	}
}
