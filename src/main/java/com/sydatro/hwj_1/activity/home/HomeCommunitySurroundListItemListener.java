/*
 * Opens HomeCommunitySurroundListInfoActivity for the tapped row, passing the row's desc as the
 * "id" extra.
 */
package com.sydatro.hwj_1.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.model.LinkItem;

class HomeCommunitySurroundListItemListener implements AdapterView.OnItemClickListener {
	
	final HomeCommunitySurroundListActivity activity;
	
	HomeCommunitySurroundListItemListener(
			HomeCommunitySurroundListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows whose id is -1 are skipped; the adapter is then indexed by id rather than position,
		// so its item ids must equal item indices.
		if(id == -1)
			return;
		
		LinkItem info = (LinkItem)activity.surroundAdapter.getItem((int)id);
		Intent intent = new Intent(activity,
				HomeCommunitySurroundListInfoActivity.class);
		intent.putExtra("id", info.getDesc());
		activity.startActivity(intent);
		
	}

}
