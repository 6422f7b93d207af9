/*
 * Click listener that closes the given VersionPopupWindow; the popup attaches it to its close
 * button.
 */
package com.sydatro.hwj_1.view.base;

import android.view.View;

class VersionDismissClickListener implements View.OnClickListener {
	final VersionPopupWindow version;

	VersionDismissClickListener(VersionPopupWindow version) {
		this.version = version;
	}

	@Override
	public void onClick(View v) {
		version.dismiss();
	}
}
