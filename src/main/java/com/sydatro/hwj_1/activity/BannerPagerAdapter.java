/*
 * Supplies the banner pager's pages from an array of image paths. Each page is a CaptureView
 * filled by the image loader, added to the container at full size and given a long-click listener
 * that opens the activity's share popup. instantiateItem returns the view itself as the page key,
 * which is why isViewFromObject compares by identity and destroyItem removes that same object.
 */
package com.sydatro.hwj_1.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import image.capture.view.widget.CaptureView;
import com.sydatro.hwj_1.R;
import com.windwolf.utils.ImageSpecialLoader;

class BannerPagerAdapter extends PagerAdapter {
	final ViewPagerActivity activity;
	private String[] urls;
	private ImageSpecialLoader imageLoader;
	
	public BannerPagerAdapter(ViewPagerActivity activity, String[] urls, ImageSpecialLoader imageLoader) {
		this.activity = activity;
		this.urls = urls;
		this.imageLoader = imageLoader;
	}
	
	@Override
	public int getCount() {
		// There is one page per path, so an empty array gives an empty pager.
		return urls.length;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}
	
	/**
	 * Each new page replaces activity.captureView; a long press sets it back to the page pressed.
	 */
	public View createPageView(ViewGroup container, int position) {
		activity.captureView = new CaptureView(container.getContext());
		// The requested size is twice the out_line and topic_text_height dimensions, and the path
		// is appended to a fixed server prefix.
		imageLoader.loadImage(activity.captureView, (int)container.getContext().getResources().getDimension(R.dimen.out_line) * 2, 
				(int)container.getContext().getResources().getDimension(R.dimen.topic_text_height) * 2, 
				"https://203.0.113.10:8888/sns/" + urls[position]);
		container.addView(activity.captureView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		activity.captureView.setOnLongClickListener(new BannerLongClickListener(this));
		return activity.captureView;
	}
}
