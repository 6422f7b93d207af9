/*
 * Turns the results of the tenant application submit into toasts on the handler's thread. The
 * activity is closed only when the server reports success.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.windwolf.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TenantApplyHandler extends Handler {

	final TenantApplyForMemberActivity activity;

	TenantApplyHandler(TenantApplyForMemberActivity applyForMemberActivity) {
		super();
		activity = applyForMemberActivity;
	}

	public void handleMessage(Message msg) {
		// The loading dialog is dismissed for every message, whatever its what code.
		activity.loadingDialog.dismiss();
		try {
			switch (msg.what) {
			case 1:
				// What 1 carries the raw JSON reply: success defaults to false when it is missing,
				// and the server's msg replaces the default toast text. What 2 means the request
				// failed, and malformed JSON ends in the catch as a failure toast.
				String re = (String) msg.obj;
				System.out.println("re======================>" + re);
				JSONObject json = new JSONObject(re);
				boolean success = json.optBoolean("success", false);
				if (success) {
					ToastUtils.showTextToast(activity, json.optString("msg",
							"提交成功!"));
					activity.finish();
				} else {
					ToastUtils.showTextToast(activity, json.optString("msg",
							"提交失败!"));
				}
				break;
			case 2:
				Log.e("", "-------------失败-----------------");
				ToastUtils.showTextToast(activity, "提交失败!");
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showTextToast(activity, "提交失败!");
		}
	}

}
