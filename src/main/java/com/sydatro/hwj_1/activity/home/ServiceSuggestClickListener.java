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
		case R.id.top:
		case R.id.back_button:
			activity.finish();
			break;
		case R.id.service_suggest_survey:
			Intent intent = new Intent(activity, ServiceSurveyActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.service_suggest_commit:
			activity.submitFeedback();
			break;
		}
	}
}
