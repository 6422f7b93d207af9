/*
 * Reacts only to a tap at position previewList.size(), the cell after the last preview. With fewer
 * than 4 previews it sets deleteMode to 0 and shows imageMenu centred; at 4 or more it shows a
 * toast.
 */
package com.sydatro.hwj_1.activity.circle;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.windwolf.common.utils.ToastUtils;

class PublishImagePickListener implements AdapterView.OnItemClickListener {
	final CirclePublishPostActivity publishActivity;

	PublishImagePickListener(CirclePublishPostActivity publishActivity) {
		this.publishActivity = publishActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == publishActivity.previewList.size()) {
			if (publishActivity.previewList.size() >= 4) {
				ToastUtils.showTextToast(publishActivity, "最多只能添加4张图片！");
			} else {
				publishActivity.deleteMode = 0;
				publishActivity.imageMenu.showAtLocation(view, Gravity.CENTER,
						0, 0);
			}
		}
	}

}
