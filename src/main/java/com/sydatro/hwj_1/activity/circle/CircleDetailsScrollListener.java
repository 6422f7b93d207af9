/*
 * Reloads the current post's detail through loadPostDetail each time the lazy scroll view reports
 * reaching its bottom. Scroll and top events are ignored.
 */
package com.sydatro.hwj_1.activity.circle;

import com.windwolf.view.base.ScrollViewLazy_OnScrollListener;

class CircleDetailsScrollListener implements ScrollViewLazy_OnScrollListener{

	final CircleDetailsActivity activity;
	
	CircleDetailsScrollListener(CircleDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll() {
		
	}

	@Override
	public void onBottom() {
		activity.loadPostDetail(activity.postId);
	}

	@Override
	public void onTop() {
		
	}

}
