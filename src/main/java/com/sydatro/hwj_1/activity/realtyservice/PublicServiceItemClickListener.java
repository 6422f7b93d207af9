/*
 * Handles taps on the image grid: only the trailing add cell reacts, opening the image source
 * popup unless 4 images are already present.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.windwolf.common.utils.ToastUtils;

class PublicServiceItemClickListener implements AdapterView.OnItemClickListener {

	final ThePublicServiceActivity activity;

	PublicServiceItemClickListener(ThePublicServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The add cell sits after the images, so with 2 images positions 0 and 1 are images and
		// position 2 adds; tapping an image does nothing.
		if (position == activity.displayImages.size()) {
			// Caps images at 4: with 4 present, tapping the add cell only shows the limit toast.
			if (activity.displayImages.size() >= 4) {
				ToastUtils.showTextToast(activity,"最多只能添加4张图片！");
			} else {
				activity.replaceMode = 0;
				activity.selectedView.showAtLocation(view, Gravity.CENTER, 0,0);
			}
		}
	}
}
