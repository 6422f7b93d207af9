/*
 * Opens another member's profile screen when an author view is tapped, taking that member's number
 * from the view's String tag. A logged-out user only gets a toast, and tapping your own author
 * view does nothing. Otherwise, if a profile screen is already open, a "datahe_finish" broadcast
 * is sent first, and then a new profile screen is started with the member number as the "id"
 * extra.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.upload.ActivityChecker;
import com.windwolf.common.utils.ToastUtils;

class CircleAuthorClickListener implements OnClickListener{
	
	final CircleDetailsActivity activity;

	CircleAuthorClickListener(CircleDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String memberNo = (String) view.getTag();
		if (TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))) {
			ToastUtils.showTextToast(activity, "您未登录不能查看他的资料，请登录后查看！");				
		} else if (!memberNo.equals(HuiWanJiaApplication.getStringPref("member_no"))){
			ActivityChecker checker = new ActivityChecker();
			if (checker.isActivityAvailable(activity, "com.sydatro.hwj_1.activity.circle.CircleDataHeActivity")) {
				Intent exitIntent = new Intent();
				exitIntent.setAction("datahe_finish");
				activity.sendBroadcast(exitIntent);	
			}
			Intent intent = new Intent(activity, CircleDataHeActivity.class);
			intent.putExtra("id", memberNo);
			activity.startActivity(intent);
		}
	}

}
