/*
 * Touch listener that closes the given MenuPopupWindow on any touch action and consumes the event.
 */
package com.sydatro.hwj_1.view.base;

import android.view.MotionEvent;
import android.view.View;

class MenuDismissTouchListener implements View.OnTouchListener {
	final MenuPopupWindow menu;

	MenuDismissTouchListener(MenuPopupWindow menu) {
		this.menu = menu;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		menu.dismiss();
		return true;
	}
}
