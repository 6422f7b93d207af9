/*
 * Reports the certification upload result on the handler's thread. It dismisses the loading dialog
 * first for every message. For what 1 it parses the string body as JSON, shows its msg, and
 * finishes the activity only when success is true; for what 2 it shows the generic failure toast.
 */
package com.sydatro.hwj_1.activity.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.windwolf.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HouseHeadCertificationHandler extends Handler{
	HouseHeadCertificationActivity activity;
	
	HouseHeadCertificationHandler(HouseHeadCertificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 1://成功
			String jsonStr1 = (String)msg.obj;
			try {
				JSONObject jsonObj = new JSONObject(jsonStr1);
				// A missing success field counts as false.
				boolean result = jsonObj.optBoolean("success", false);
				if (result) {
					//成功
					String message = jsonObj.optString("msg", "提交成功!");
					ToastUtils.showTextToast(activity, message);
					activity.finish();
				}else {
					String message = jsonObj.optString("msg", "提交失败!");
					ToastUtils.showTextToast(activity, message);
				}
			} catch (JSONException e) {
				// A body that is not JSON is logged and reported with the failure toast.
				e.printStackTrace();
				ToastUtils.showTextToast(activity, "提交失败!");
			}
			break;
		case 2://失败
			Log.e("", "-------------失败-----------------");
			ToastUtils.showTextToast(activity, "提交失败!");
			break;
		default:
			break;
		}
	}
}
