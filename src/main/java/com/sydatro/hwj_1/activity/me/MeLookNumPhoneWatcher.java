/*
 * Keeps the search button in step with the phone input. TextWatcher calls onTextChanged before
 * afterTextChanged, so dropping below 11 characters disables the button and reaching exactly 11
 * enables it. Any change also shows queryText.
 */
package com.sydatro.hwj_1.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机号码编辑内容监听
 * 
 * 
 */
class MeLookNumPhoneWatcher implements TextWatcher {

	final MeLookNumActivity activity;

    MeLookNumPhoneWatcher(final MeLookNumActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.numberInput.getText() != null) {
			activity.queryText.setVisibility(View.VISIBLE);
		}

		if (activity.numberInput.getText().length() == 11) {
			activity.searchButton.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		if (activity.numberInput.getText() != null) {
			activity.queryText.setVisibility(View.VISIBLE);
		}

		// A length above 11 triggers neither branch, so the button keeps its previous state.
		if (activity.numberInput.getText().length() < 11) {
			activity.searchButton.setEnabled(false);
		}
	}
}
