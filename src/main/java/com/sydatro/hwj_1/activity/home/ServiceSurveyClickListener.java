/*
 * Handles clicks on the survey screen: the top bar and back both close it, submit validates the
 * current selections before calling submitAnswers, and the dialog's confirm button dismisses the
 * unanswered warning.
 */
package com.sydatro.hwj_1.activity.home;

import android.view.Gravity;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.AccountInfo;
import com.sydatro.hwj_1.model.SummaryBean;

import java.util.ArrayList;

class ServiceSurveyClickListener implements android.view.View.OnClickListener {
	final ServiceSurveyActivity activity;

	ServiceSurveyClickListener(ServiceSurveyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top:
		case R.id.back_button:
			activity.finish();
			break;
		case R.id.service_survey_submit:
			if(activity.questions != null){
				// every question must have a selected option before submitting
				for(int i = 0; i < activity.questions.size(); i++){
					SummaryBean question = (SummaryBean)activity.questions.get(i);
					ArrayList options = question.getItems();
					// Options are scanned in order and the scan stops at the first selected one;
					// reaching the last option unselected, for example flags false,false at j=1,
					// shows the warning and aborts. A question with an empty option list passes.
					for(int j = 0; j < options.size(); j++){
						AccountInfo answer = (AccountInfo)options.get(j);
						if(answer.isVip())
							break;
						else if(!answer.isVip() && j == options.size() - 1){
							activity.unansweredDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
							return;
						}
					}
				}
				activity.submitAnswers(activity.questions);
			}
			break;
		// The confirm button belongs to unansweredDialog, which was built with this listener.
		case R.id.confirm_button:
			activity.unansweredDialog.dismiss();
			break;
		}
	}
}
