/*
 * Handles messages for the registration screen on the handler's thread. Message 0 redraws the
 * countdown, 1 and 2 carry the outcome of RegisterActivity.uploadRegistration, and -12 is only
 * logged. Message 1 holds the server's response text, which is parsed the same way as an
 * exchangeBase registration reply.
 */
package com.sydatro.hwj_1.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.activity.MainActivity;
import com.windwolf.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断是否已经到达可以插获取验证码的倒计时，或者说是否已经注册成功的信息处理
 */
class RegisterHandler extends Handler {

	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 更新倒计时
		case 0:
			activity.updateCountdownText();
			break;
		case 2:
			Log.e("", "-------------失败-----------------");
			ToastUtils.showTextToast(activity, "注册失败!");
			break;

		// On success the countdown is stopped, the login info saved, MainActivity opened and this
		// screen finished. A success reply without data, or text that is not JSON, lands in the
		// catch and shows 注册失败!.
		case 1:
			Log.e("", "-------------成功-----------------");
			String result = (String) msg.obj;
			try {
				JSONObject jsonObj = new JSONObject(result);
				boolean success = jsonObj.optBoolean("success", false);
				if (success) {

					JSONObject data = jsonObj.getJSONObject("data");

					String mobile = data.optString("mobile", "");
					String member_no = data.optString("member_no", "");
					String login_token = data.optString("login_token", "");
					String head_pic = data.optString("head_pic", "");
					String email = data.optString("email", "");
					String real_name = data.optString("real_name", "");
					String sex = data.optString("sex", "");
					String member_name = data.optString("member_name", "");

					/** 关闭定时器 */
					activity.stopCountdown();

					HuiWanJiaApplication.saveLoginInfo(mobile, member_no,
							login_token);

					Intent intent = new Intent(activity, MainActivity.class);
					intent.setAction("loginActivity");
					activity.startActivity(intent);
					activity.finish();

				} else {
					// When the success flag is false or missing, the server's msg is shown, with
					// 注册失败! as the default.
					ToastUtils.showTextToast(activity,
							jsonObj.optString("msg", "注册失败!"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showTextToast(activity, "注册失败!");
			}
			break;
		// 请求上传失败(网络连接不成功)
		case -12:
			Log.e("", "-------------no net-----------------");
			break;
		}
	}
}
