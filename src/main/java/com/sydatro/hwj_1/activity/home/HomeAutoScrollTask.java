/*
 * Runnable that asks the activity's handler to show the banner page numbered by scrollDelay, then
 * advances that counter by one so the next run moves one page on.
 */
package com.sydatro.hwj_1.activity.home;

/**
 * 首页页面自动切换界面。<br>
 */
class HomeAutoScrollTask implements Runnable {
    final HomeFragmentActvity activity;

    HomeAutoScrollTask(HomeFragmentActvity homeActvity) {
        this.activity = homeActvity;
    }

    @Override
    public void run() {
        synchronized (activity.bannerPager) {
            activity.pendingMessage = activity.handler.obtainMessage();
            activity.pendingMessage.arg1 = activity.scrollDelay;
            activity.handler.sendMessage(activity.pendingMessage);
            // The counter only grows here; the page-change listener sets it back to the pager's
            // current item.
            activity.scrollDelay++;
        }
    }
}
