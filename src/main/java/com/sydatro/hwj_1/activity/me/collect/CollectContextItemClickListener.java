/*
 * Opens the detail screen for a tapped row of the collected list, with listType picking the target
 * activity and the request code (1 for notices, 2 for circum info, 0 for posts). Only taps on the
 * collect list view are handled.
 */
package com.sydatro.hwj_1.activity.me.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.circle.CircleDetailsActivity;
import com.sydatro.hwj_1.activity.home.HomeCommunitySurroundListInfoActivity;
import com.sydatro.hwj_1.activity.home.InformationDetailsActivity;
import com.sydatro.hwj_1.model.ExtendedProfile;

class CollectContextItemClickListener implements AdapterView.OnItemClickListener {

	final CollectContextActivity activity;

	CollectContextItemClickListener(CollectContextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {

		new Intent();
		switch (parent.getId()) {
		case R.id.list_collect_context_list:
			if (activity.listType == 1) {
				Intent intent = new Intent(activity,
						InformationDetailsActivity.class);
				// The notice's id, title (code) and publish time (nickname) travel as extras.
				intent.putExtra("id",
						((ExtendedProfile) activity.items.get(position)).getId());
				intent.putExtra("title",
						((ExtendedProfile) activity.items.get(position)).getCode());
				intent.putExtra("time",
						((ExtendedProfile) activity.items.get(position)).getNickname());
				activity.startActivityForResult(intent, 1);
			} else if (activity.listType == 2) {

				Intent intent = new Intent(activity,
						HomeCommunitySurroundListInfoActivity.class);
				// For circum info, region carries the shop id.
				intent.putExtra("id",
						((ExtendedProfile) activity.items.get(position))
								.getRegion());
				activity.startActivityForResult(intent, 2);
			} else if (activity.listType == 3) {
				Intent intent = new Intent(activity,
						CircleDetailsActivity.class);
				// For posts, income carries the post id, which onActivityResult later matches when
				// result 0 returns new counts.
				intent.putExtra("id",
						((ExtendedProfile) activity.items.get(position)).getIncome());
				activity.startActivityForResult(intent, 0);
			}
			break;
		default:
			break;
		}

	}
}
