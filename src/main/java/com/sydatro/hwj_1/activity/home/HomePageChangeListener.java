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
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        /* 记录当前页面 **/
        activity.scrollDelay = activity.bannerPager.getCurrentItem();

        for (int i = 0; i < activity.dotViews.length; i++) {
            // Pager positions wrap past the image count, e.g. position 7 with 3 images lights dot
            // 1; imageViews must be non-empty here.
            if (i == arg0 % activity.imageViews.size()) {
                activity.dotViews[i].setBackgroundResource(R.drawable.red_light);
            } else {
                activity.dotViews[i].setBackgroundResource(R.drawable.gray);
            }
        }
    }
}
