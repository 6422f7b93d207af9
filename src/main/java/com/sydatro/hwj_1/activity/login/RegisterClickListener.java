/*
 * Handles clicks on the register screen by view id: back, submit, requesting a verification code,
 * opening the avatar popup, taking or picking a photo, and showing the agreement. On submit, the
 * two password fields are compared first. Registration then runs on a background thread when an
 * avatar image is set, or goes straight to registerAccount when it is not. Photo requests start
 * with request code 1 for the camera and 2 for the gallery.
 */
package com.sydatro.hwj_1.activity.login;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.NetWorkUtils;
import com.windwolf.common.utils.RegexUtils;
import com.windwolf.common.utils.ToastUtils;

import java.io.File;

class RegisterClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 返回
		case R.id.head_left_text:
			activity.finish();
			break;
		case R.id.btn_register:
			String confirmPasswordStr = activity.confirmPasswordEdit.getText()
					.toString();
			// Mismatched passwords stop here with a toast, and no request is made.
			if (!activity.passwordEdit.getText().toString().equals(
					confirmPasswordStr)) {
				ToastUtils.showTextToast(activity, "两次输入密码不一致");
			} else if (activity.imagePath != null) {
				final File imgFile = new File(activity.imagePath);
				new RegisterRequestThread(this).start();

			} else {
				activity.registerAccount(activity.mobileEdit
						.getText().toString(), activity.passwordEdit
						.getText().toString(), activity.codeEdit.getText()
						.toString());
			}
			break;
		// 获取验证码
		case R.id.btn_get_code:
			// A code request needs a network connection and a number accepted by checkMobile. The
			// "1" argument is passed to requestPhoneCode unchanged.
			if (NetWorkUtils.isNetworkConnected(activity)) {
				RegexUtils regexUtils = new RegexUtils();
				if (regexUtils.checkMobile(activity.mobileEdit.getText()
						.toString())) {
					activity.requestPhoneCode(activity.mobileEdit
							.getText().toString(), "1");
				} else {
					ToastUtils.showTextToast(activity, "手机号码格式不对");
				}
			} else {
				ToastUtils.showTextToast(activity, "服务器断开，请稍候重试");
			}
			break;
		// 图片
		case R.id.avatar:
			activity.registerPopup.showAtLocation(activity.avatarView,
					Gravity.BOTTOM, 0, 0);
			break;
		// 拍照
		case R.id.popup_first_button:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the camera writes the photo to imageUri rather than returning
			// it in the result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
			activity.startActivityForResult(intent, 1);
			activity.registerPopup.dismiss();
			break;
		// 相册
		case R.id.popup_second_button:
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			activity.startActivityForResult(intent, 2);
			activity.registerPopup.dismiss();
			break;
		// 注册协议
		case R.id.tv_agreement:
			intent = new Intent(activity,
					UserRegistrationAgreementActivity.class);
			// The agreement screen reads its title, heading and body from the string extras title,
			// context_title and context.
			intent.putExtra("title", "用户注册协议");
			intent.putExtra("context_title", activity.getResources().getString(
					R.string.register_agreement_title_1));
			intent.putExtra("context", activity.getResources().getString(
					R.string.register_agreement_1));
			activity.startActivity(intent);
			break;

		default:
			break;
		}

	}

}
