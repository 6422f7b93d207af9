/*
 * Pull-to-refresh handler for the information list.
 */
package com.sydatro.hwj_1.activity.home;

import com.sydatro.hwj_1.view.utils.PullRefreshListener;

/**
 * 下拉刷新与加载更多监听事件。<br>
 */
class InformationRefreshListener implements PullRefreshListener {
    final InformationActivity activity;

    InformationRefreshListener(InformationActivity informationActivity) {
        this.activity = informationActivity;
    }

    public void onRefresh(int id) {
        // Refresh starts again from page 1 and re-enables pull-to-load before fetching.
        activity.page = 1;
        activity.noticeList.resetFooter();
        activity.noticeList.setPullLoadEnable(true);
        activity.loadNotices();
    }

    public void onLoadMore(int id) {
        // Load-more does not change the page and fetches with the page value the activity holds.
        activity.loadNotices();
    }
}
