/*
 * Runs the listener's activity.uploadFeedback on a new thread; its field named activity holds the
 * click listener itself.
 */
package com.sydatro.hwj_1.activity.me.service;

class CleanFeedBackUploadThread extends Thread {

    final CleanFeedBackClickListener activity;

    CleanFeedBackUploadThread(CleanFeedBackClickListener listener) {
        activity = listener;
    }

    public void run() {
        activity.activity.uploadFeedback();
    }
}
