package com.sydatro.hwj_1.activity.me.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.windwolf.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyResultHandler extends Handler {
	final ApplyForMemberActivity activity;

	ApplyResultHandler(ApplyForMemberActivity applyForMemberActivity) {
		super();
		this.activity = applyForMemberActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 1:// 成功
			String re = (String) msg.obj;
			System.out.println("re======================>" + re);
			try {
				JSONObject jsonObject = new JSONObject(re);
				if (jsonObject.optBoolean("success", false)) {
					ToastUtils.showTextToast(activity,
							jsonObject.optString("msg", "提交成功!"));
					activity.finish();
				} else {
					ToastUtils.showTextToast(activity,
							jsonObject.optString("msg", "提交失败!"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showTextToast(activity, "提交失败!");
			}
			break;
		case 2:// 失败
			Log.e("", "-------------失败-----------------");
			ToastUtils.showTextToast(activity, "提交失败!");
			break;
		}
	}
}
