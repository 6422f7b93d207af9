/*
 * Sets RefuseWhyActivity's submit button from the reason text after each change.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入了拒绝理由才能提交
 */
class RefuseReasonWatcher implements TextWatcher {
	final RefuseWhyActivity activity;

	RefuseReasonWatcher(RefuseWhyActivity refuseWhyActivity) {
		this.activity = refuseWhyActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the Editable passed in and trims it, so a reason made only of spaces keeps submit
		// disabled.
		activity.submitButton.setEnabled(s.toString().trim().length() > 0);
	}
}
