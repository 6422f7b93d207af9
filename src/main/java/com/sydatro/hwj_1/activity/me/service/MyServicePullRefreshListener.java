/*
 * Connects the list's pull gestures to paging. A refresh resets pageIndex to 1, resets the footer
 * and re-enables load-more before reloading. Load-more calls loadServices with pageIndex as it
 * stands.
 */
package com.sydatro.hwj_1.activity.me.service;

import com.sydatro.hwj_1.view.utils.RefreshListener;

class MyServicePullRefreshListener implements RefreshListener {

    final MyServiceActivity activity;

    MyServicePullRefreshListener(MyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(int id) {
        activity.pageIndex = 1;
        activity.listView.resetFooter();
        activity.listView.setPullLoadEnable(true);
        activity.loadServices();
    }

    @Override
    public void onLoadMore(int id) {
        activity.loadServices();
    }
}
