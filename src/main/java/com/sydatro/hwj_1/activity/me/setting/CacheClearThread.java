/*
 * Deletes image folders 0 through 5 on its own thread, then posts message 1 to the settings
 * screen's cleanHandler.
 */
package com.sydatro.hwj_1.activity.me.setting;

import com.sydatro.hwj_1.HuiWanJiaApplication;

class CacheClearThread extends Thread {

	final SettingClickListener clickListener;

	CacheClearThread(SettingClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		super.run();

		// Message 1 is sent on both success and exception, so the loading dialog is dismissed even
		// when a deletion throws.
		try {
			for (int i = 0; i < 6; i++) {
				clickListener.activity
						.deleteFolder(HuiWanJiaApplication.getImageDir(i));
			}
			clickListener.activity.cleanHandler.sendEmptyMessage(1);
		} catch (Exception ex) {
			clickListener.activity.cleanHandler.sendEmptyMessage(1);

		}
	}
}
