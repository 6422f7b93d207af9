/*
 * Click handler for the agreement screen. A click on the back layout closes the activity, and
 * clicks on any other view are ignored.
 */
package com.sydatro.hwj_1.activity.login;

import android.view.View;

import com.sydatro.hwj_1.R;

class AgreementClickListener implements View.OnClickListener {

	final UserRegistrationAgreementActivity activity;

	AgreementClickListener(UserRegistrationAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
