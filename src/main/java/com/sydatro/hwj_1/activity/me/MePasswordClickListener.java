package com.sydatro.hwj_1.activity.me;

import android.view.View;
import android.widget.Toast;

import com.sydatro.hwj_1.R;

/**
 * 修改密码-点击事件监听
 * 
 * 
 */
class MePasswordClickListener implements View.OnClickListener {

	final MeModifyPassword activity;

	MePasswordClickListener(final MeModifyPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 关闭事件
		case 2131230740:
		case R.id.iv_me_modify_password_back:
			activity.finish();
			break;

		// 确认修改
		case R.id.btn_send_mobile_onclick_submit:
			String newpassword = activity.newPassword.getText().toString();
			String newpasswords = activity.confirmPassword.getText().toString();
			String oldpassword = activity.oldPassword.getText().toString();
			// Both entries must match exactly, and the new password is sent as entered.
			// The old password is passed unchecked.
			if (newpassword.equals(newpasswords)) {
				activity.changePassword(oldpassword, newpassword);
			} else {
				Toast.makeText(activity, "两次输入的密码不一致！", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

}
