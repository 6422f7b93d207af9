/*
 * Delivers the outcome of a repair submission to the screen on the thread that created the
 * handler. Message what 1 carries the server's JSON reply as a String, and what 2 marks a failure.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.windwolf.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PublicServiceHandler extends Handler{

	final ThePublicServiceActivity activity;

	PublicServiceHandler(ThePublicServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed first for every message, including an unknown what, so the progress dialog
		// never stays up after a reply.
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			Log.e("", "-------------成功-----------------");
			// obj must be a String here; any other type throws ClassCastException.
			String result = (String) msg.obj;
			try {
				// Shows the server's msg, or a default if it is absent; only an accepted repair
				// closes the screen.
				JSONObject jsonObject = new JSONObject(result);
				ToastUtils.showTextToast(activity,jsonObject.optString("msg", "报修成功!"));
				if (jsonObject.optBoolean("success", false)) {
					activity.finish();
				}
			} catch (JSONException e) {
				// A reply that is not valid JSON only prints the trace: no toast is shown and the
				// screen stays open.
				e.printStackTrace();
			}
			break;
		case 2:
			Log.e("", "-------------失败-----------------");
			ToastUtils.showTextToast(activity,"报修失败!");
			break;
		default:
			break;
		}
	}
}
