/*
 * Click listener for the service detail screen; a click on the back button finishes the activity,
 * and clicks on other views are ignored.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.view.View;

import com.sydatro.hwj_1.R;

/**
 * 服务点击事件
 */
class ServiceClickListener implements android.view.View.OnClickListener {

	final ServiceContextActivity activity;

	ServiceClickListener(ServiceContextActivity servicecontextactivity) {
		activity = servicecontextactivity;
	}

	public void onClick(View view) {
		switch(view.getId()) {

		case R.id.back_btn_rl:
			activity.finish();
			break;
		}
	}
}
