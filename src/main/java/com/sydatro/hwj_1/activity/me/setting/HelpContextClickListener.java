/*
 * Closes the help detail screen when its title bar or back text is clicked; any other view id
 * reaches the default case and nothing happens.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.annotation.SuppressLint;
import android.view.View;

import com.sydatro.hwj_1.R;

class HelpContextClickListener implements View.OnClickListener {
	final HelpContextActivity activity;

	HelpContextClickListener(HelpContextActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_titlebar:
		case R.id.tv_back:
			activity.finish();
			break;
		default:
			break;
		}

	}

}
