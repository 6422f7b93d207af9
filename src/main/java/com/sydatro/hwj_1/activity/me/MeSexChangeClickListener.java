/*
 * Saves the sex chosen on the sex screen. Tapping either row shows its check label and hides the
 * other, records 男 or 女 in selectedSex, and at once sends it to the server through modifyUserInfo
 * with the stored login token and member number.
 */
package com.sydatro.hwj_1.activity.me;

import android.view.View;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;

/**
 * 修改性别-单击事件监听
 * 
 * 
 */
class MeSexChangeClickListener implements View.OnClickListener {

	final SexChangeActivity activity;

    MeSexChangeClickListener(final SexChangeActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		/**
		 * 关闭页面
		 */
		case 2131230740:
		case 2131230741:
			activity.finish();
			break;

		/**
		 * 男性操作
		 */
		case R.id.layoutFirst:
			// The labels are toggled before the request is sent, so the screen shows the choice
			// whatever the server replies.
			activity.maleLabel.setVisibility(View.VISIBLE);
			activity.femaleLabel.setVisibility(View.GONE);
			activity.selectedSex = "男";

			// Only the sex argument is filled and the rest are null. Its position must stay
			// aligned with modifyUserInfo's parameter order.
			activity.userInfoParser.modifyUserInfo(activity, "updateUserInfo", activity.exchangeBase,
					HuiWanJiaApplication.getStringPref("login_token"), HuiWanJiaApplication.getStringPref("member_no"), null,
					null, null, null, "男", null, null, null);
			break;
		/**
		 * 女性操作
		 */
		case R.id.layoutSecond:
			activity.maleLabel.setVisibility(View.GONE);
			activity.femaleLabel.setVisibility(View.VISIBLE);
			activity.selectedSex = "女";

			// Mirrors the male branch with 女, and its argument order must match the male call.
			activity.userInfoParser.modifyUserInfo(activity, "updateUserInfo", activity.exchangeBase,
					HuiWanJiaApplication.getStringPref("login_token"), HuiWanJiaApplication.getStringPref("member_no"), null,
					null, null, null, "女", null, null, null);
			break;

		default:
			break;
		}
	}
}
