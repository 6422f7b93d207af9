/*
 * Rewinds a MediaPlayer to its start when playback finishes; the held TwoDimensionCodeActivity is
 * stored but not read here.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.media.MediaPlayer;

class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {

	final TwoDimensionCodeActivity activity;

	ReplayCompletionListener(TwoDimensionCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}
}
