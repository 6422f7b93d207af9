package com.sydatro.hwj_1.wheel;

import com.sydatro.hwj_1.disview.WheelView;

public interface WheelScrollListener {

	/**
	 * Scrolling started callback
	 * 
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Scrolling finished callback
	 * 
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingFinished(WheelView wheel);

}
