/*
 * Drives paging of the phone list: a pull-to-refresh restarts from page 1, and load-more fetches
 * the next page through the activity's own page counter.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import com.sydatro.hwj_1.view.utils.PullRefreshListener;

class ServiceTelephonePullListener implements PullRefreshListener{

	final ServiceTelephoneActivity activity;

	ServiceTelephonePullListener(ServiceTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(int msg) {
		// Resetting the page, re-enabling load-more and clearing the adapter before loading makes
		// the refresh fill the list from the first page instead of appending to old rows.
		activity.page = 1;
		activity.listView.setPullLoadEnable(true);
		activity.adapter.clear();
		activity.loadPhoneList();
	}

	@Override
	public void onLoadMore(int msg) {
		// Loads with whatever page value the activity holds; this listener never advances it.
		activity.loadPhoneList();
	}

}
