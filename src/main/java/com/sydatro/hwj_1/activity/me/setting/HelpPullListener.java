/*
 * Connects pull gestures to the help list: a refresh resets page to 1, stamps the refresh time,
 * re-enables load-more and reloads, while load-more calls loadHelpList without touching page.
 */
package com.sydatro.hwj_1.activity.me.setting;

import com.sydatro.hwj_1.view.utils.PullRefreshListener;

class HelpPullListener implements PullRefreshListener {
	final HelpActivity activity;

	HelpPullListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(int id) {
		activity.page = 1;
		activity.listView.setRefreshTime();
		activity.listView.setPullLoadEnable(true);
		activity.loadHelpList();
	}

	@Override
	public void onLoadMore(int id) {
		activity.loadHelpList();
	}

}
