/*
 * Mirrors one radio button's checked state into its AccountInfo vip flag; when RadioGroup unchecks
 * the previous button its listener clears that option's flag, so each question keeps at most one
 * selected option.
 */
package com.sydatro.hwj_1.activity.home;

import android.widget.CompoundButton;

import com.sydatro.hwj_1.model.AccountInfo;

class OptionCheckedListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final ServiceSurveyActivity activity;
	private final AccountInfo answer;

	OptionCheckedListener(ServiceSurveyActivity activity, AccountInfo answer) {
		this.activity = activity;
		this.answer = answer;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		answer.setVip(isChecked);
	}
}
