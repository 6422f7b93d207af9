/*
 * Enables the submit button and layout only while the title, circle and content fields are all
 * non-empty. The check runs on every content change. A toast is shown on each change while the
 * content is at or over 500 characters.
 */
package com.sydatro.hwj_1.activity.circle;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.windwolf.common.utils.ToastUtils;

class PostDescriptionWatcher implements TextWatcher{

	final CirclePublishPostActivity activity;

	PostDescriptionWatcher(CirclePublishPostActivity activity) {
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
		if (TextUtils.isEmpty(activity.themeEdit.getText().toString())
				|| TextUtils.isEmpty(activity.circleEdit
				.getText().toString())
				|| TextUtils.isEmpty(activity.contentEdit
				.getText().toString())) {
			activity.submitButton.setEnabled(false);
			activity.submitLayout.setEnabled(false);
		} else {
			activity.submitButton.setEnabled(true);
			activity.submitLayout.setEnabled(true);

		}
		// A length above 499 means 500 or more, so at exactly 500 characters the toast already
		// appears. The text is not truncated here.
		if (activity.contentEdit.length() > 499) {
			ToastUtils.showTextToast(activity,
					"请将描述内容限制500个字符内！");
		}
	}
	
}
