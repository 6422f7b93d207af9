/*
 * Re-checks the whole register form on every text change. The get-code button is enabled only for
 * an 11-character mobile number with the countdown at 0. State becomes 1 when the mobile has 11
 * characters, the code has 4 and both passwords have at least 6; otherwise it becomes 0. Submit is
 * enabled only when state is 1 and the agreement box is checked.
 */
package com.sydatro.hwj_1.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterInputWatcher implements TextWatcher {

	final RegisterActivity activity;

	RegisterInputWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (activity.mobileEdit.getText().toString().length() == 11
				&& activity.countdown == 0) {
			activity.getCodeButton.setEnabled(true);
		} else {
			activity.getCodeButton.setEnabled(false);
		}
		// 判断输入框是否填满
		if (activity.mobileEdit.getText().toString().length() == 11
				&& activity.codeEdit.getText().toString().length() == 4
				&& activity.passwordEdit.getText().toString().length() > 5
				&& activity.confirmPasswordEdit.getText().toString().length() > 5) {
			activity.state = 1;
			if (activity.agreeCheckBox.isChecked()) {
				activity.submitButton.setEnabled(true);
			} else {
				activity.submitButton.setEnabled(false);
			}
		} else {
			activity.state = 0;
			activity.submitButton.setEnabled(false);
		}

	}

}
