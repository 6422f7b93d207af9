/*
 * Feeds an endless image carousel from the host's imageViews list. Positions run up to
 * Integer.MAX_VALUE and are folded back onto the list, so the same few views are reused. Each view
 * is detached before it is re-added, because a View may have only one parent and destroyItem
 * leaves views in place.
 */
package com.sydatro.hwj_1.activity.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ImgNavigationAdapter extends PagerAdapter {

	final HomeFragmentActvity host;
	
	public ImgNavigationAdapter(HomeFragmentActvity fragment){
		host = fragment;
	}
	
	// 销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	// 获得当前界面数
	@Override
	public int getCount() {
		// Example: with 3 images, position 7 maps to 7 % 3 = 1, the second image. imageViews must
		// not be empty, or the modulo divides by zero.
		return Integer.MAX_VALUE;
	}

	// 初始化position位置的界面
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).removeView((View) host.imageViews.get(position
				% host.imageViews.size()));
		((ViewPager) container).addView((View) host.imageViews.get(position
				% host.imageViews.size()), 0);
		return host.imageViews.get(position % host.imageViews.size());
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every notifyDataSetChanged rebuild all pages.
		return POSITION_NONE;
	}
}
