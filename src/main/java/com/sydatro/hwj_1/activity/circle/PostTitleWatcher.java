/*
 * Applies the same all-fields-non-empty rule to the submit controls for title edits. The check
 * runs in both onTextChanged and afterTextChanged, so a single keystroke evaluates it and may show
 * the length toast twice. The title limit is 50 characters.
 */
package com.sydatro.hwj_1.activity.circle;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.windwolf.common.utils.ToastUtils;

class PostTitleWatcher  implements TextWatcher{
	
	final CirclePublishPostActivity activity;

	PostTitleWatcher(CirclePublishPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(activity.themeEdit.getText().toString())
				|| TextUtils.isEmpty(activity.circleEdit
						.getText().toString())
				|| TextUtils.isEmpty(activity.contentEdit
						.getText().toString())) {
			activity.submitLayout.setEnabled(false);
			activity.submitButton.setEnabled(false);
		} else {
			activity.submitButton.setEnabled(true);
			activity.submitLayout.setEnabled(true);

		}
		// A length above 49 means 50 or more. For example, typing the 50th character shows the
		// toast, and the text itself is not cut.
		if (activity.themeEdit.length() > 49) {
			ToastUtils.showTextToast(activity,
					"请将标题限制50个字符内！");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Same check as afterTextChanged. The EditText already holds the changed text at this
		// point, so both calls see the same state.
		if (TextUtils.isEmpty(activity.themeEdit.getText().toString())
				|| TextUtils.isEmpty(activity.circleEdit
						.getText().toString())
				|| TextUtils.isEmpty(activity.contentEdit
						.getText().toString())) {
			activity.submitLayout.setEnabled(false);
			activity.submitButton.setEnabled(false);
		} else {
			activity.submitButton.setEnabled(true);
			activity.submitLayout.setEnabled(true);

		}
		if (activity.themeEdit.length() > 49) {
			ToastUtils.showTextToast(activity,
					"请将标题限制50个字符内！");
		}
	}

}
