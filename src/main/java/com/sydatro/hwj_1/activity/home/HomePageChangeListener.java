/*
 * Keeps banner state in step with user swipes: it stores the pager's current item as the
 * auto-scroll position and lights the matching indicator dot.
 */
package com.sydatro.hwj_1.activity.home;

import android.support.v4.view.ViewPager;

import com.sydatro.hwj_1.R;

/**
 * 首页滚动图片控件切换事件。<br>
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragmentActvity activity;

    HomePageChangeListener(HomeFragmentActvity homeActvity) {
        this.activity = homeActvity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        /* 记录当前页面 **/
        activity.scrollDelay = activity.bannerPager.getCurrentItem();

        for (int i = 0; i < activity.dotViews.length; i++) {
            // The position wraps over the image count, e.g. with 3 images page 7 lights dot 1.
            if (i == position % activity.imageViews.size()) {
                activity.dotViews[i].setBackgroundResource(R.drawable.red_light);
            } else {
                activity.dotViews[i].setBackgroundResource(R.drawable.gray);
            }
        }
    }
}
