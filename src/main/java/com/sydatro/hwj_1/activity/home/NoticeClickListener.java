/*
 * Back sets result code 5 and closes NoticeActivity; the agree button's Integer tag gives a notice
 * position, stored as deletePosition, and that notice's name is removed from the COLLECT_NOTICE
 * collection.
 */
package com.sydatro.hwj_1.activity.home;

import android.view.View;

import com.sydatro.hwj_1.R;

class NoticeClickListener implements android.view.View.OnClickListener {
	final NoticeActivity activity;

	NoticeClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_layout:
			activity.setResult(5);
			activity.finish();
			break;
		case R.id.agree_button:
			activity.deletePosition = (Integer) v.getTag();
			activity.deleteCollect("COLLECT_NOTICE",
					activity.notices.get(activity.deletePosition).getName());
			break;
		}
	}

}
