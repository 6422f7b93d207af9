/*
 * Handler that moves the banner pager to the page index carried in arg1 of each message it
 * receives.
 */
package com.sydatro.hwj_1.activity.home;

import android.os.Handler;
import android.os.Message;

/**
 * 首页页面Handler。<br>
 */
class HomePageHandler extends Handler {
    final HomeFragmentActvity activity;

    HomePageHandler(HomeFragmentActvity homeActvity) {
        super();
        this.activity = homeActvity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are posted by the auto-scroll task, and this runs on the looper of the thread
        // that built this handler.
        activity.bannerPager.setCurrentItem(msg.arg1);
    }
}
