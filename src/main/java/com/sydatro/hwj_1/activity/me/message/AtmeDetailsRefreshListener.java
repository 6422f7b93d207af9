package com.sydatro.hwj_1.activity.me.message;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;

class AtmeDetailsRefreshListener implements PullRefreshListener {
	final AtmeDetailsActivity activity;

	AtmeDetailsRefreshListener(AtmeDetailsActivity atmedetailsActivity) {
		this.activity=atmedetailsActivity;
	}

	@Override
	public void onRefresh(int id) {
		activity.pageNo = 1;
		activity.listView.setRefreshTime();
		activity.listView.setPullLoadEnable(true);
		activity.requester.requestPraiseOrDiscussPosts(
				activity,
				"queryDicussOrPraiseMemberPosts",
				activity.exchangeBase,
				HuiWanJiaApplication.getStringPref("com_id"),
				HuiWanJiaApplication.getStringPref("member_no"),
				HuiWanJiaApplication.getStringPref("login_token"),
				activity.type, activity.pageNo);

	}

	@Override
	public void onLoadMore(int id) {
		// 加载更多
		activity.requester.requestPraiseOrDiscussPosts(
				activity,
				"queryDicussOrPraiseMemberPosts",
				activity.exchangeBase,
				HuiWanJiaApplication.getStringPref("com_id"),
				HuiWanJiaApplication.getStringPref("member_no"),
				HuiWanJiaApplication.getStringPref("login_token"),
				activity.type, activity.pageNo);

	}
};
