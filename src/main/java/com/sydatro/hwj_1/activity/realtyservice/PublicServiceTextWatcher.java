/*
 * Enables the submit button only while both the title and the description hold non-blank text,
 * checking on each text change.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PublicServiceTextWatcher implements TextWatcher{

	final ThePublicServiceActivity activity;

	PublicServiceTextWatcher(ThePublicServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields are re-read on every change, whichever one changed; a field holding only
		// spaces counts as empty, so "  " keeps the button disabled.
		if (!TextUtils.isEmpty(activity.titleEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(activity.descriptionEdit.getText().toString().trim())) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
