/*
 * Scroll-state listener for the property fee list: when scrolling comes to rest it reads the
 * list's last visible position and compares it with the size of the activity's fee list.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.widget.AbsListView;
import android.widget.ListView;

import com.sydatro.hwj_1.view.utils.ListScrollListener;

class PropertyScrollListener implements ListScrollListener {

	final PropertyQueryActivity activity;

	PropertyScrollListener(PropertyQueryActivity propertyqueryactivity) {
		activity = propertyqueryactivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i) {
		switch (i) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ListView listView = (ListView) abslistview;
			listView.getFirstVisiblePosition();
			if (listView.getLastVisiblePosition() >= activity.propertyFeeList.size()) {
				int lastIndex = activity.propertyFeeList.size() - 1;
			}
			break;
		}
	}
}
