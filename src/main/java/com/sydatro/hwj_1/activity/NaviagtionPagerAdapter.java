/*
 * Pages a ViewPager through a fixed list of views, one page per entry. A page's view is added to
 * the pager when the page is created and removed when it is destroyed, and the view itself is
 * returned as the page key.
 */
package com.sydatro.hwj_1.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class NaviagtionPagerAdapter extends PagerAdapter {
	final NavigationActivity	activity;
	private List							views;

	public NaviagtionPagerAdapter(NavigationActivity activity, List views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison is enough because instantiateItem returns the same view object it
		// added.
		return view == object;
	}
}
