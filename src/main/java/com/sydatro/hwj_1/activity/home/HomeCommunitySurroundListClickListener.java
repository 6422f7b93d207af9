/*
 * Handles the surround list screen: back or search closes it, a member-info tap opens a popup
 * showing the item's icon value, and tapping the popup's message starts a phone call to that
 * value.
 */
package com.sydatro.hwj_1.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.LinkItem;

class HomeCommunitySurroundListClickListener implements View.OnClickListener {
	
	final HomeCommunitySurroundListActivity activity;
	Intent intent = null;
	
	HomeCommunitySurroundListClickListener(
			HomeCommunitySurroundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_community_surround_back:// 返回
		case R.id.home_search_layout:// 返回
			
			activity.finish();
			
			break;
		case R.id.member_info:
			
			// The tapped item is kept in currentInfo because the later message_text click reads
			// its icon and desc; that click relies on this one having run first.
			activity.currentInfo = (LinkItem)v.getTag();
			activity.messagePopupWindow.setMessage(activity.currentInfo.getIcon());
			activity.messagePopupWindow.showAtLocation(v, Gravity.BOTTOM,
					0, 0);

			break;

		case R.id.message_text:
			
			activity.addOneMoreInfo(activity.currentInfo.getDesc());

			intent = new Intent();
			intent.setAction("android.intent.action.CALL");

			Uri uri = Uri.parse("tel:" + activity.currentInfo.getIcon());
			intent.setData(uri);
			activity.messagePopupWindow.dismiss();
			activity.startActivity(intent);
			break;

		}
	}
}
