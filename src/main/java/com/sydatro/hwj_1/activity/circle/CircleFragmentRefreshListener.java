/*
 * On a header pull-to-refresh, reloads the post type list through loadPostTypes, ignoring the view
 * passed in.
 */
package com.sydatro.hwj_1.activity.circle;

import com.sydatro.hwj_1.view.utils.HeaderRefreshListener;
import com.sydatro.hwj_1.view.utils.PullToRefreshView;

class CircleFragmentRefreshListener implements HeaderRefreshListener{
	
	final CircleFragmentActvity activity;

	CircleFragmentRefreshListener(CircleFragmentActvity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.loadPostTypes();		
	}

}
