/*
 * Background thread for the welcome screen. After a two-second pause it opens MainActivity when
 * login_token, member_no and com_id are all stored, and LoginActivity otherwise, then finishes the
 * welcome screen.
 */
package com.sydatro.hwj_1.activity;

import android.content.Intent;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.windwolf.common.utils.StringUtil;

class SplashThread extends Thread {
	final WelcomeActivity activity;
	
	SplashThread(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(2000);
			
			HuiWanJiaApplication.preferences.getString("FIRST_INTO", null);
			
			if(!StringUtil.isNull(HuiWanJiaApplication.getStringPref("login_token")) && 
					!StringUtil.isNull(HuiWanJiaApplication.getStringPref("member_no")) && 
					!StringUtil.isNull(HuiWanJiaApplication.getStringPref("com_id")) ) {
				activity.startActivity(new Intent(activity, MainActivity.class));
			} else {
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
			
			activity.finish();
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
