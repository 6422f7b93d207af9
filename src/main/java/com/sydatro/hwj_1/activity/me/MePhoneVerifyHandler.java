/*
 * Handles the phone verification flow on the UI thread. What 0 refreshes the countdown display,
 * what 1 carries the server's JSON reply, what 2 reports a failed request, and what -12 is only
 * logged. A successful reply stores the new login info, stops the countdown and closes the screen
 * with RESULT_OK.
 */
package com.sydatro.hwj_1.activity.me;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.windwolf.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始验证处理手机号码验证信息
 * 
 *
 */
class MePhoneVerifyHandler extends Handler {

	final MeModifyPhoneActivity activity;

    MePhoneVerifyHandler(final MeModifyPhoneActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		/**
		 * 刷新倒计时
		 */
		case 0:
			activity.refreshCountdown();
			break;
			
		/**
		 * 处理返回信息
		 */
		case 1:
			Log.e("", "-------------成功-----------------");
			String result = (String) msg.obj;

			JSONObject jo;
			try {
				jo = new JSONObject(result);
				// A missing success field counts as failure and goes to the else branch with its
				// default toast.
				boolean isSuccess = jo.optBoolean("success", false);
				if (isSuccess) {
					String message = jo.optString("msg", "");
					// getJSONObject throws when "data" is missing, which ends in the catch with a
					// failure toast.
					JSONObject dataJO = jo.getJSONObject("data");
					String mobile = dataJO.optString("mobile", "");
					String member_no = dataJO.optString("member_no", "");
					String login_token = dataJO.optString("login_token", "");
					String head_pic = dataJO.optString("head_pic", "");
					String email = dataJO.optString("email", "");
					String real_name = dataJO.optString("real_name", "");
					String sex = dataJO.optString("sex", "");
					String member_name = dataJO.optString("member_name", "");
					// Only mobile, member_no and login_token are saved; the other fields read
					// above are not stored here.
					HuiWanJiaApplication.saveLoginInfo(mobile, member_no, login_token);
					ToastUtils.showTextToast(activity, message);
					// Zeroing countdown also ends the MePhoneCountdownThread loop after its
					// current sleep.
					activity.countdown = 0;
					activity.cancelCountdown();
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					String message = jo.optString("msg", "验证失败!");
					ToastUtils.showTextToast(activity, message);
				}
			} catch (JSONException e) {
				// A malformed reply shows the failure toast.
				e.printStackTrace();
				ToastUtils.showTextToast(activity, "验证失败!");
			}

			break;
		case 2:
			Log.e("", "-------------失败-----------------");
			ToastUtils.showTextToast(activity, "验证失败!");
			break;

		case -12:
			Log.e("", "-------------no net-----------------");
			break;
		}
	}
}
