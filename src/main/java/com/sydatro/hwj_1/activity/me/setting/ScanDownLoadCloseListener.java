/*
 * Finishes the scan-download activity for every click it receives, without checking which view was
 * clicked.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.view.View;

class ScanDownLoadCloseListener implements View.OnClickListener {
	final ScanDownLoadActivity activity;

	ScanDownLoadCloseListener(ScanDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
