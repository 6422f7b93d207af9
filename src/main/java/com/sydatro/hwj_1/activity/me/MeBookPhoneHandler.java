/*
 * Handles the two messages ContactsLoadThread posts when reading finishes. Message 0 passes the
 * collected pendingMobiles to compareMobiles, and message 1 dismisses the loading dialog if it is
 * still showing.
 */
package com.sydatro.hwj_1.activity.me;

import android.os.Handler;
import android.os.Message;

class MeBookPhoneHandler extends Handler{
	MeBookPhoneActivity activity;
	
	MeBookPhoneHandler(MeBookPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			//获取通讯录完成
			activity.compareMobiles(activity.pendingMobiles);
			
			break;

		case 1:
			//通讯录为空
			if (activity.loadingDialog!=null&&activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			break;
			
		default:
			break;
		}
	}
}
