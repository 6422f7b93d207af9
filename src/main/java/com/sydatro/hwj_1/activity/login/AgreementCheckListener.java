/*
 * Keeps the register submit button in step with the agreement checkbox. The button is enabled only
 * when the box is checked and the activity's state is 1, which RegisterInputWatcher sets once
 * every field is filled.
 */
package com.sydatro.hwj_1.activity.login;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	AgreementCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (activity.agreeCheckBox.isChecked()) {
			if (activity.state == 1) {
				activity.submitButton.setEnabled(true);
			} else {
				activity.submitButton.setEnabled(false);
			}
		} else {
			if (activity.agreeCheckBox.isChecked() && (activity.state == 1)) {
				return;
			}
			activity.submitButton.setEnabled(false);
		}
	}

}
