/*
 * Keeps the banner's page-indicator dots in step with the pager: when a page is selected, the dot
 * at that index turns green and every other dot turns gray.
 */
package com.sydatro.hwj_1.activity;

import android.support.v4.view.ViewPager;

import com.sydatro.hwj_1.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final ViewPagerActivity activity;
	
	BannerPageChangeListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		// A selected position beyond the dots array leaves every dot gray.
		for (int i = 0; i < activity.dots.length; i++) {
			if (i == position) {
				activity.dots[i]
						.setBackgroundResource(R.drawable.round_corner_green);
			} else {
				activity.dots[i]
						.setBackgroundResource(R.drawable.round_corner_gray);
			}
		}
	}
}
