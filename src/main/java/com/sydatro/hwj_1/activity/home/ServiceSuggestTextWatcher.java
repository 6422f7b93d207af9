/*
 * Reevaluates the submit button on every edit of the feedback field, reading the field through the
 * activity rather than from the callback arguments.
 */
package com.sydatro.hwj_1.activity.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the suggestion's submit button only while the feedback holds non-whitespace text.
 */
class ServiceSuggestTextWatcher implements TextWatcher {

	final ServiceSuggestActivity activity;

	ServiceSuggestTextWatcher(ServiceSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs in onTextChanged, so the state is set before afterTextChanged. Text such as "   "
		// trims to empty and keeps submit off.
		activity.submitButton.setEnabled(!TextUtils.isEmpty(activity.feedbackInput.getText().toString().trim()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
