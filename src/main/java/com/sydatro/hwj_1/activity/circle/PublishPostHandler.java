/*
 * Handles publish results on the handler's thread and dismisses loadingDialog before anything
 * else. Message 1 parses msg.obj as JSON, toasts its "msg" (or a default success text), and
 * finishes only when "success" is true. Message 2 shows a failure toast. Message -12 only logs.
 */
package com.sydatro.hwj_1.activity.circle;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.windwolf.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PublishPostHandler extends Handler{
	
	final CirclePublishPostActivity activity;

	PublishPostHandler(CirclePublishPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 1:
			Log.e("", "-------------成功-----------------");
			String postId = (String) msg.obj;
			JSONObject jsonObj;
			try {
				// msg.obj must be a JSON string. If parsing fails, the stack trace is printed and
				// the editor stays open.
				jsonObj = new JSONObject(postId);
				ToastUtils.showTextToast(activity,	jsonObj.optString("msg", "帖子发布成功!"));
				// A missing or non-boolean "success" counts as false, so the toast still appears
				// but the screen is not closed.
				if (jsonObj.optBoolean("success", false)) {
					activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			Log.e("", "-------------失败-----------------");
			ToastUtils.showTextToast(activity, "帖子发布失败!");
			break;
		case -12:
			Log.e("", "-------------no net-----------------");

			break;
		default:
			break;
		}
	}

	
	
}
