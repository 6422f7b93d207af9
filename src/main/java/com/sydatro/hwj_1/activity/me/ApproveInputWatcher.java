/*
 * After each edit of the house number field, sets the approve screen's submit button from the
 * trimmed input.
 */
package com.sydatro.hwj_1.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 门牌号输入监听：有输入时才可提交
 */
class ApproveInputWatcher implements TextWatcher {

	final ApproveActivity activity;

	ApproveInputWatcher(final ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Because of the trim, input of only spaces leaves submit disabled.
		activity.submitButton.setEnabled(activity.houseNumberInput.getText().toString().trim().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
