/*
 * Opens HomeCommunitySurroundListActivity for the tapped surround type, passing that entry as the
 * "info" extra.
 */
package com.sydatro.hwj_1.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class HomeCommunitySurroundItemListener implements AdapterView.OnItemClickListener {
	
	final HomeCommunitySurroundActivity activity;


	HomeCommunitySurroundItemListener(HomeCommunitySurroundActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity
				.getActivity(),
				HomeCommunitySurroundListActivity.class);

		// The cast requires each surroundTypes element to be Serializable; position indexes that
		// list directly.
		intent.putExtra("info", (Serializable)activity.surroundTypes.get(position));
		activity.startActivity(intent);
	}
}
