/*
 * Drives the address book search field, toggling the clear button after each edit.
 */
package com.sydatro.hwj_1.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 通讯录查询输入监听：有输入时显示清空图标，清空后显示全部联系人
 */
class SearchTextWatcher implements TextWatcher {

	final MeBookPhoneActivity activity;

	SearchTextWatcher(final MeBookPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The trim means whitespace-only input counts as empty.
		if (activity.searchInput.getText().toString().trim().isEmpty()) {
			activity.clearButton.setVisibility(View.GONE);
			// Only the emptied case refilters, and it passes an empty query. Non-empty text is not
			// filtered from here.
			activity.filterContacts("");
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
