/*
 * Routes clicks on the find-password screen and its success popup to the activity: back, code
 * request, submit and popup confirmation.
 */
package com.sydatro.hwj_1.activity.login;

import android.view.View;

import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.NetWorkUtils;
import com.windwolf.common.utils.RegexUtils;
import com.windwolf.common.utils.ToastUtils;

class FindPasswordClickListener implements View.OnClickListener {

	final FindPasswordActivity activity;

	FindPasswordClickListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			activity.finish();
			break;
		// A code is requested only when a network is connected and RegexUtils accepts the mobile
		// text, and type "2" is sent with it.
		case R.id.btn_get_code:
			if (NetWorkUtils.isNetworkConnected(activity)) {

				if (new RegexUtils().checkMobile(activity.mobileEdit.getText()
						.toString())) {
					activity.requestPhoneCode(activity.mobileEdit.getText()
							.toString(), "2");
				} else {
					ToastUtils.showTextToast(activity, "手机号码格式不对");
				}

			} else {
				ToastUtils.showTextToast(activity, "服务器断开，请稍候重试");
			}
			break;

		case R.id.btn_submit:
			activity.recoverPassword(activity.codeEdit.getText().toString(),
					activity.mobileEdit.getText().toString());
			break;
		// Confirming does the same as handler message 2: it dismisses the popup, stops the
		// countdown and finishes the activity.
		case R.id.confirm_button:
			activity.successPopup.dismiss();
			activity.stopCountdown();
			activity.finish();
		}
	}

}
