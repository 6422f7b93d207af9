/*
 * Runs off the UI thread and polls the activity's countdown and code field. The blocking upload
 * happens here, and every outcome goes back to the UI through timerHandler messages.
 */
package com.sydatro.hwj_1.activity.me;

import android.os.Message;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.upload.HttpUploader2;
import com.sydatro.hwj_1.upload.UploadFile;
import com.windwolf.common.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 验证码发送后，倒计时期间等待验证码输入完整，再提交新手机号和验证码；
 * 结果交给 timerHandler：1 返回内容，2 失败，-12 无网络
 */
class MePhoneRefreshThread extends Thread {

	final MeModifyPhoneActivity activity;

	MePhoneRefreshThread(final MeModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Wakes every 500 ms. The wait ends once four characters are entered or countdown is
			// no longer positive.
			while (activity.countdown > 0 && activity.codeEdit.getText().length() < 4) {
				sleep(500);
			}
			// If the countdown ended before four characters arrived, the thread ends and sends no
			// message at all.
			if (activity.codeEdit.getText().length() < 4) {
				return;
			}
			if (!NetWorkUtils.isNetworkConnected(activity)) {
				activity.timerHandler.sendEmptyMessage(-12);
				return;
			}
			JSONObject json = new JSONObject();
			json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			json.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			json.put("mobile", activity.phoneEdit.getText().toString());
			json.put("rand_code", activity.codeEdit.getText().toString());
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("jsonStr", json.toString());
			// The new mobile and code travel as one form field, jsonStr, with an empty file list.
			String result = HttpUploader2.upload("https://203.0.113.10:8888/sns/UserAppController.do?modifyUserInfo",
					fields, new ArrayList<UploadFile>());
			// A null result or the literal "-1" counts as failure. Any other string goes out as
			// the obj of message 1.
			if (result == null || result.equals("-1")) {
				activity.timerHandler.sendEmptyMessage(2);
			} else {
				Message m = new Message();
				m.what = 1;
				m.obj = result;
				activity.timerHandler.sendMessage(m);
			}
		} catch (Exception e) {
			// Any exception, including an interrupted sleep or a JSON error, is reported as
			// message 2.
			activity.timerHandler.sendEmptyMessage(2);
		}
	}
}
