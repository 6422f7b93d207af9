/*
 * Handles the shop detail screen: back sets result code 2 and finishes, call dials activity.phone
 * after sending a call request, and collect toggles the favorite state for a logged-in member.
 */
package com.sydatro.hwj_1.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;

class HomeCommunitySurroundListInfoClickListener implements View.OnClickListener {
	
	final HomeCommunitySurroundListInfoActivity activity;
	
	HomeCommunitySurroundListInfoClickListener(
			HomeCommunitySurroundListInfoActivity activity) {
		this.activity = activity;
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_community_surround_shop_info_header_back:// 返回
		case R.id.back_button:// 返回
			activity.setResult(2);
			activity.finish();
			break;
		case R.id.home_community_surround_shop_info_call:
			// With no phone only a toast shows and neither the request nor the call is made;
			// sendCallRequest runs before the dial intent starts.
			if (!StringUtil.isNull(activity.phone)) {
				activity.sendCallRequest();
				Intent intent = new Intent();
				intent.setAction("android.intent.action.CALL");

				Uri uri = Uri.parse("tel:" + activity.phone);
				intent.setData(uri);

				activity.startActivity(intent);
			} else {
				ToastUtils.showTextToast(activity, "商家没有留下电话号码");
			}
			break;
		case R.id.home_community_surround_shop_info_header_collect:
			// An empty member_no preference counts as not logged in, so the method returns before
			// toggleCollect.
			if (TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))) {
				ToastUtils.showTextToast(activity, "您还未登录无法收藏！");
				return;
			}
			activity.toggleCollect();
			break;
		default:
			break;
		}
	}

}
