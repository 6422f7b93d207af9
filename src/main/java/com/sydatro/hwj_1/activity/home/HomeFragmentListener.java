/*
 * Home tab listener: each time the tab resumes it reloads the index page, and it ignores activity
 * results.
 */
package com.sydatro.hwj_1.activity.home;

import com.windwolf.fg.IFGFragmentListener;

/**
 * 首页选项卡监听事件。<br>
 */
class HomeFragmentListener implements IFGFragmentListener {
    final HomeFragmentActvity activity;

    HomeFragmentListener(HomeFragmentActvity homeActvity) {
        this.activity = homeActvity;
    }

    @Override
    public void onResume() {
        // The reload runs on every resume, not just the first one, so the page data is fetched
        // again on each return.
        activity.loadIndexPage();
    }

    @Override
    public void onActivityResult(Object... objs) {
    }

}
