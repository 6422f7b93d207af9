/*
 * Answers the property list's load-more gesture by asking the activity to query page pageNumber
 * through queryByDate; this listener does not change pageNumber itself. Pull-to-refresh does
 * nothing here.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.util.Log;

import com.sydatro.hwj_1.view.utils.PullRefreshListener;

class PropertyLoadMoreListener implements PullRefreshListener {

	final PropertyQueryActivity activity;

	PropertyLoadMoreListener(PropertyQueryActivity propertyqueryactivity) {
		activity = propertyqueryactivity;
	}

	@Override
	public void onRefresh(int i) {
	}

	@Override
	public void onLoadMore(int i) {
		Log.d("message", (new StringBuilder("加载更多==============:")).append(
				activity.pageNumber).toString());
		// In all-months mode the date is sent as an empty string; otherwise the saved queryDate,
		// of the form year-MM, is reused.
		if (activity.isAllMonths) {
			activity.queryByDate("", (new StringBuilder(String.valueOf(activity.pageNumber))).toString());
		} else {
			activity.queryByDate(activity.queryDate, (new StringBuilder(String.valueOf(activity.pageNumber))).toString());
		}
	}
}
