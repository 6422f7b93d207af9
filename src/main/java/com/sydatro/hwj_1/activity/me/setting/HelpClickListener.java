/*
 * Closes the help list screen when its title bar or back text is clicked; clicks on any other view
 * are ignored.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.view.View;

import com.sydatro.hwj_1.R;

class HelpClickListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpClickListener(HelpActivity activity) {
		this.activity = activity;
	}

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
