package com.sydatro.hwj_1.activity.me.service;

import android.view.View;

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

		case 2131230740:
			activity.finish();
			break;
		}
	}
}
