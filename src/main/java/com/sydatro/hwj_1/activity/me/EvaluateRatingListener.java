/*
 * Copies each rating change into the activity's evaluationValue and shows the new score in a
 * toast.
 */
package com.sydatro.hwj_1.activity.me;

import android.widget.RatingBar;

import com.windwolf.common.utils.ToastUtils;

/**
 * 评分监听
 */
class EvaluateRatingListener implements RatingBar.OnRatingBarChangeListener{
	EvaluateActivity activity;
	
	EvaluateRatingListener(EvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The cast truncates, so a rating of 3.5 is stored as 3 while the toast still shows 3.5.
		activity.evaluationValue = (int) rating;
		ratingBar.setRating(rating);
		ToastUtils.showTextToast(activity, "当前分数："+(rating));
	}
}
