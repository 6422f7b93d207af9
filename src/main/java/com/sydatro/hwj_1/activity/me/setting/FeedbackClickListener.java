/*
 * Routes clicks on the feedback screen: the title bar finishes the activity, the submit button
 * calls submitFeedback on it, and other ids do nothing.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.view.View;

import com.sydatro.hwj_1.R;

class FeedbackClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_titlebar:
			activity.finish();
			break;
		case R.id.btn_feedback_submit:
			activity.submitFeedback();
			break;
		default:
			break;
		}

	}

}
