/*
 * Closes the posts list screen for either of its two close ids; any other view id is ignored.
 */
package com.sydatro.hwj_1.activity.me;

import android.view.View;

/**
 * 帖子列表-点击事件监听
 * 
 */
class MePublishClickListener implements View.OnClickListener {

	final MePublishActivity activity;

	MePublishClickListener(final MePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		/**
		 * 关闭界面
		 */
		case 2131230740:
		case 2131230828:
			activity.finish();
			break;

		default:
			break;
		}
	}
}
