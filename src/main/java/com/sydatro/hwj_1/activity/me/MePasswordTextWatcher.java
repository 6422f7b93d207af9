/*
 * Sets the modify-password submit button from all three password fields together, whichever field
 * fired the callback.
 */
package com.sydatro.hwj_1.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 修改密码-输入监听：三个输入框都有内容时才可提交
 */
class MePasswordTextWatcher implements TextWatcher {

	final MeModifyPassword activity;

	MePasswordTextWatcher(final MeModifyPassword activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// These are raw lengths with no trim, so a single space counts as a filled field.
		activity.submitButton.setEnabled(activity.oldPassword.getText().length() > 0
				&& activity.newPassword.getText().length() > 0
				&& activity.confirmPassword.getText().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
