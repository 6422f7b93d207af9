/*
 * Opens the tapped category: notices go to NoticeActivity with the action "CollectNotices", any
 * other tag goes to CollectContextActivity with the module profile as the "info" extra. Both use
 * request code 5.
 */
package com.sydatro.hwj_1.activity.me.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.activity.home.NoticeActivity;
import com.sydatro.hwj_1.model.ExtendedProfile;

import java.io.Serializable;

class MyCollectedItemClickListener implements AdapterView.OnItemClickListener {

	final MyCollectedActivity activity;

	MyCollectedItemClickListener(MyCollectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// The module tag decides the target; CollectContextActivity later switches on the same tag
		// strings.
		if (((ExtendedProfile) activity.modules.get(position)).getTag().equals(
				"COLLECT_NOTICE")) {
			Intent intent = new Intent(activity, NoticeActivity.class);
			intent.setAction("CollectNotices");
			activity.startActivityForResult(intent, 5);
		} else {
			Intent intent = new Intent(activity, CollectContextActivity.class);
			intent.putExtra("info",
					(Serializable) activity.modules.get(position));
			activity.startActivityForResult(intent, 5);

		}
	}
}
