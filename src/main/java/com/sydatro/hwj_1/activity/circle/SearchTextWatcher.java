/*
 * Toggles the clear icon after each edit. It reads the activity's search field directly rather
 * than the Editable passed to the callback.
 */
package com.sydatro.hwj_1.activity.circle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon only while the search text is not empty.
 */
class SearchTextWatcher implements TextWatcher {

	final CircleSearchActivity activity;

	SearchTextWatcher(CircleSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Not trimmed, so a field holding only spaces still shows the icon.
		if (activity.searchEdit.getText().toString().isEmpty()) {
			activity.clearIcon.setVisibility(View.GONE);
		} else {
			activity.clearIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
