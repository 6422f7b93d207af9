/*
 * Touch listener that closes the given VersionPopupWindow on any touch action and consumes the
 * event.
 */
package com.sydatro.hwj_1.view.base;

import android.view.MotionEvent;
import android.view.View;

class VersionDismissTouchListener implements View.OnTouchListener {
	final VersionPopupWindow version;

	VersionDismissTouchListener(VersionPopupWindow version) {
		this.version = version;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		version.dismiss();
		return true;
	}
}
