/*
 * Shows the result of an avatar upload sent as Handler messages. What 1 carries the server's JSON
 * reply string in obj, what 2 signals failure, and what -12 is only logged.
 */
package com.sydatro.hwj_1.activity.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.windwolf.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像的返回结果
 */
class MeAvatarUploadHandler extends Handler {
	final MeInformationActivity activity;

    MeAvatarUploadHandler(final MeInformationActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			Log.e("", "-------------成功-----------------");
			String result = (String) msg.obj;

			try {
				JSONObject ret = new JSONObject(result);
				// Falls back to the fixed success text when the reply carries no msg.
				String resultmsg = ret.optString("msg", "头像上传成功!");
				ToastUtils.showTextToast(activity, resultmsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			Log.e("", "-------------失败-----------------");
			ToastUtils.showTextToast(activity, "头像上传失败!");
			break;

		case -12:
			Log.e("", "-------------no net-----------------");
			break;
		}
	}
}
