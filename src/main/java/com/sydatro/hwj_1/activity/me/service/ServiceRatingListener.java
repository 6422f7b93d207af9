/*
 * Rating-change listener registered on the service detail screen's disabled rating bar; it keeps
 * the owning activity and takes no action when the rating changes.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.widget.RatingBar;

/**
 * 评价改变监听器
 */
class ServiceRatingListener implements RatingBar.OnRatingBarChangeListener {
	
	final ServiceContextActivity activity;
	ServiceRatingListener(ServiceContextActivity ServiceContextActivity) {
		activity = ServiceContextActivity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		
	}

}
