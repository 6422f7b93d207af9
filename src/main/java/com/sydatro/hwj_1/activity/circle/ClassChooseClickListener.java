/*
 * Closes the class-choose screen when the left layout or the back button is tapped; every other
 * view id is ignored.
 */
package com.sydatro.hwj_1.activity.circle;

import android.view.View;

import com.sydatro.hwj_1.R;

class ClassChooseClickListener implements View.OnClickListener {
	final CircleClassChooseActivity classChooseActivity;

	ClassChooseClickListener(CircleClassChooseActivity classChooseActivity) {
		this.classChooseActivity = classChooseActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
		case R.id.back_button:
			classChooseActivity.finish();
			break;

		default:
			break;
		}
	}

}
