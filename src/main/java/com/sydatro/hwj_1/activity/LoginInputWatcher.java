/*
 * Enables the login button only while the mobile field holds exactly 11 characters and the
 * password at least 6. Each afterTextChanged call re-checks both fields, not only the one that
 * changed.
 */
package com.sydatro.hwj_1.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.windwolf.common.utils.StringUtil;

class LoginInputWatcher implements TextWatcher {
	
	final LoginActivity activity;
	
	LoginInputWatcher(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// For example, a 10-character number with any password, or an 11-character number with a
		// 5-character password, leaves the button disabled.
		if(StringUtil.isNull(activity.mobileInput.getText().toString()) || StringUtil.isNull(activity.passwordInput.getText().toString())) {
			activity.loginButton.setEnabled(false);
		} else {
			if(activity.mobileInput.getText().toString().length() == 11 && activity.passwordInput.getText().toString().length() >= 6) {
				activity.loginButton.setEnabled(true);
			} else {
				activity.loginButton.setEnabled(false);
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
	}
	
	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}
}
