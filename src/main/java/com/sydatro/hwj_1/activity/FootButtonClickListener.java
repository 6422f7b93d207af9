/*
 * Switches MainActivity's bottom tabs: index, community_surround, service and me select tabs 0 to
 * 3 through setFootBtnSelect.
 */
package com.sydatro.hwj_1.activity;

import android.view.View;

import com.sydatro.hwj_1.R;

class FootButtonClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	FootButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index:
			// While no badge is showing, switching to any of the first three tabs polls for new
			// messages; a visible badge skips the query.
			if(activity.messageBadge.getVisibility() == View.GONE) {
				activity.queryNewMessages();
			}
			activity.setFootBtnSelect(0);
			break;
		case R.id.community_surround:
			if(activity.messageBadge.getVisibility() == View.GONE) {
				activity.queryNewMessages();
			}
			activity.setFootBtnSelect(1);
			break;
		case R.id.service:
			if(activity.messageBadge.getVisibility() == View.GONE) {
				activity.queryNewMessages();
			}
			activity.setFootBtnSelect(2);
			break;
		case R.id.me:
			// Opening the me tab hides the message badge, which lets the other tabs poll again.
			if(activity.messageBadge.getVisibility() == View.VISIBLE) {
				activity.messageBadge.setVisibility(View.GONE);
			}
			activity.setFootBtnSelect(3);
			break;
		default:
			break;
		}
	}
}
