/*
 * Handles the suggestion screen: either back control closes it, the title opens
 * ServiceSurveyActivity, and the submit button calls submitFeedback on the activity.
 */
package com.sydatro.hwj_1.activity.home;

import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.R;

class ServiceSuggestClickListener implements android.view.View.OnClickListener {
	final ServiceSuggestActivity activity;

	ServiceSuggestClickListener(ServiceSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_layout:
		case R.id.btn_back:
			activity.finish();
			break;
		case R.id.tv_title:
			Intent intent = new Intent(activity, ServiceSurveyActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.btn_submit:
			activity.submitFeedback();
			break;
		}
	}
}
