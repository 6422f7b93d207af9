/*
 * Click listener that closes the given MenuPopupWindow; the popup attaches it to its cancel
 * button.
 */
package com.sydatro.hwj_1.view.base;

import android.view.View;

class MenuDismissClickListener implements View.OnClickListener {
	final MenuPopupWindow menu;

	MenuDismissClickListener(MenuPopupWindow menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.dismiss();
	}
}
