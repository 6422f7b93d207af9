/*
 * Finishes the scan-download activity on any click, whatever view the listener is attached to.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.view.View;

class ScanDownLoadBackListener implements View.OnClickListener {
	final ScanDownLoadActivity activity;

	ScanDownLoadBackListener(ScanDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
