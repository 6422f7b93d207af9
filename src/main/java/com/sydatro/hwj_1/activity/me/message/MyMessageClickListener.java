/*
 * Handles taps on the message list screen. The back view and the title both close the activity,
 * the list header opens AtmeActivity, and any other view id is ignored.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.R;

class MyMessageClickListener implements android.view.View.OnClickListener {

	final MyMessageActivity activity;

	MyMessageClickListener(MyMessageActivity myMessageActivity) {
		activity = myMessageActivity;
	}

	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.activity_header_layout_back_view:
		case R.id.activity_header_layout_title:
			activity.finish();
			break;
		case R.id.man_me_my_message_list_header_layout:
			Intent intent = new Intent(activity, AtmeActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
