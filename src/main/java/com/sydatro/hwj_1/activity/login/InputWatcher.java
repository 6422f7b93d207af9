/*
 * Re-evaluates both buttons of the find-password screen after every edit to either field, reading
 * the activity's fields and countdown.
 */
package com.sydatro.hwj_1.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.windwolf.common.utils.RegexUtils;

/**
 * 能够使得获取验证码和提交按钮的状态为可选
 */
class InputWatcher implements TextWatcher {

	final FindPasswordActivity activity;

	RegexUtils regexUtils;

	InputWatcher(FindPasswordActivity activity) {
		this.activity = activity;
		regexUtils = new RegexUtils();
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {

		// The code button needs exactly 11 characters and no running countdown. For example, 10
		// characters, or countdown at 42, keeps it disabled.
		if (activity.mobileEdit.getText().toString().length() == 11
				&& activity.countdown == 0) {
			activity.getCodeButton.setEnabled(true);
		} else {
			activity.getCodeButton.setEnabled(false);
		}

		// Submit needs an 11-character mobile and a code of at least 4 characters, whatever the
		// countdown is.
		if (activity.mobileEdit.getText().toString().length() == 11
				&& activity.codeEdit.getText().toString().length() >= 4) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

}
