/*
 * On message what 83, resets CircleDataHeActivity's paging to page 1 with allLoaded false and
 * reloads the member's data; other messages are ignored.
 */
package com.sydatro.hwj_1.activity.circle;

import android.os.Handler;
import android.os.Message;

class DataHeHandler extends Handler {
	final CircleDataHeActivity dataHeActivity;

	DataHeHandler(CircleDataHeActivity dataHeActivity) {
		super();
		this.dataHeActivity = dataHeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 83) {
			dataHeActivity.currentPage = 1;
			dataHeActivity.allLoaded=false;
			dataHeActivity.loadMemberData(dataHeActivity.memberId);
		}
	}

}
