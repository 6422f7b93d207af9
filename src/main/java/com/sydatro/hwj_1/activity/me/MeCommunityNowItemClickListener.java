/*
 * Returns the tapped city to the caller: the item's string form goes into the result intent as
 * name_city with RESULT_OK, and the activity finishes.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.activity.CommunityChooseActivity;

/**
 * 点击事件
 */
class MeCommunityNowItemClickListener implements AdapterView.OnItemClickListener{
	MeCommunityNowActivity activity;
	
	MeCommunityNowItemClickListener(MeCommunityNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the extras of this intent matter, since it is handed to setResult rather than
		// started.
		Intent intent2 = new Intent (activity,CommunityChooseActivity.class);
		String name = ""+parent.getItemAtPosition(position);
		intent2.putExtra("name_city", name);
		activity.setResult(activity.RESULT_OK, intent2);
		activity.finish();
	}

}
