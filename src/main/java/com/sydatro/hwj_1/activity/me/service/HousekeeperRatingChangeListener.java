/*
 * Stores each new rating in activity.satisfaction, truncated to an int, so a rating of 3.5 stores
 * 3.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.widget.RatingBar;

class HousekeeperRatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final HousekeeperEvaluationActivity activity;

    HousekeeperRatingChangeListener(HousekeeperEvaluationActivity activity) {
        this.activity = activity;
    }

    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.satisfaction = ((int) rating);
        ratingBar.setRating(rating);
    }
}
