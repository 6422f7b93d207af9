/*
 * Reloads the contact list for the pull-to-refresh list view through the activity's messageParser.
 * Each request uses the company id, member number and login token read from stored preferences.
 */
package com.sydatro.hwj_1.activity.me.message;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;

class MyMessageRefreshListener implements PullRefreshListener {

	final MyMessageActivity activity;

	MyMessageRefreshListener(MyMessageActivity myMessageActivity) {
		activity = myMessageActivity;
	}

	@Override
	public void onRefresh(int id) {
		// A refresh starts again at page 1 and turns load-more back on. onLoadMore sends whatever
		// pageIndex holds at that moment, because this class never advances it.
		activity.pageIndex = 1;
		activity.listView.setRefreshTime();
		activity.listView.setPullLoadEnable(true);
		activity.messageParser.requestContactMembers(activity, "queryContactMembers",
				activity.exchangeBase,
				HuiWanJiaApplication.getStringPref("com_id"),
				HuiWanJiaApplication.getStringPref("member_no"),
				HuiWanJiaApplication.getStringPref("login_token"),
				activity.pageIndex);
	}

	@Override
	public void onLoadMore(int id) {
		activity.messageParser.requestContactMembers(activity, "queryContactMembers",
				activity.exchangeBase,
				HuiWanJiaApplication.getStringPref("com_id"),
				HuiWanJiaApplication.getStringPref("member_no"),
				HuiWanJiaApplication.getStringPref("login_token"),
				activity.pageIndex);
	}
}
