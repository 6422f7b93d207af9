/*
 * Handles the change-phone screen: close it, or request a verification code for the entered number
 * once the network is up and the number passes checkMobile.
 */
package com.sydatro.hwj_1.activity.me;

import android.view.View;

import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.NetWorkUtils;
import com.windwolf.common.utils.RegexUtils;
import com.windwolf.common.utils.ToastUtils;

/**
 * 修改手机-点击事件监听
 * 
 *
 */
class MePhoneClickListener implements View.OnClickListener {

	final MeModifyPhoneActivity activity;

	MePhoneClickListener(final MeModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		/**
		 * 关闭页面
		 */
		case 2131230740:
		case R.id.clearIcon:
			activity.finish();
			break;

		/**
		 * 获取验证码的操作
		 */
		case R.id.rightButton:
			// The code field is enabled on every tap, before the network and number checks.
			activity.codeEdit.setEnabled(true);
			if (NetWorkUtils.isNetworkConnected(activity)) {

				RegexUtils utils = new RegexUtils();
				if (utils.checkMobile(activity.phoneEdit.getText().toString())) {
					// The phone field is locked before the request, so the number the code is sent
					// to cannot be edited meanwhile.
					activity.phoneEdit.setEnabled(false);
					activity.requestPhoneCode(activity.phoneEdit.getText().toString(), "1");
				} else {
					ToastUtils.showTextToast(activity, "手机号码格式不对");
				}
			} else {
				ToastUtils.showTextToast(activity, "服务器断开，请稍候重试");
			}
			break;
		default:
			break;
		}
	}
}
