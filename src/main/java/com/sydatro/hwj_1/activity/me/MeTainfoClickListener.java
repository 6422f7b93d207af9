/*
 * Closes the member profile screen and returns result code 2 to the screen that started it for a
 * result.
 */
package com.sydatro.hwj_1.activity.me;

import android.view.View;

/**
 * 通讯录-用户信息的查看-点击事件监听
 * 
 * 
 */
class MeTainfoClickListener implements View.OnClickListener {

	final TainformationActivity activity;

    MeTainfoClickListener(final TainformationActivity activity) {
    	this.activity = activity;
	}

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 关闭界面
		 */
		case 2131230740:
		case 2131230741:
			// setResult must come before finish for the code to reach the caller.
			activity.setResult(2);
			activity.finish();
			break;

		default:
			break;
		}
	}
}
