package com.sydatro.hwj_1.activity.circle;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Submit starts disabled and is enabled only while the comment input is not empty.
 */
class CommentTextWatcher implements TextWatcher {

	final CommentActivity activity;

	CommentTextWatcher(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.submitButton.setEnabled(!TextUtils.isEmpty(activity.commentInput.getText().toString()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
