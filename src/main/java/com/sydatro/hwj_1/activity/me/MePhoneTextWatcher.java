/*
 * Rechecks both the phone and the code field after each edit, whichever one fired, and sets the
 * modify-phone submit button.
 */
package com.sydatro.hwj_1.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 修改手机-输入监听：手机号11位且填写了验证码时才可提交
 */
class MePhoneTextWatcher implements TextWatcher {

	final MeModifyPhoneActivity activity;

	MePhoneTextWatcher(final MeModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: a 10-digit number keeps submit off. A single code character is already enough
		// here.
		activity.submitButton.setEnabled(activity.phoneEdit.getText().length() == 11
				&& activity.codeEdit.getText().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
