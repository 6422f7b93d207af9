/*
 * Receives the outcome of the car registration submission and turns it into a toast, closing the
 * screen only when the server reports success. Every message first dismisses
 * activity.loadingDialog.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.windwolf.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CarRegisterHandler extends Handler {

    final CarRegisterActivity activity;

    CarRegisterHandler(CarRegisterActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        activity.loadingDialog.dismiss();
        // what 1 carries the reply text in message.obj, and what 2 marks a failed request; any
        // other code only closes the dialog.
        switch (message.what) {
            case 1:
                String response = ((String) message.obj);
                System.out.println(new StringBuilder("re======================>").append(response).toString());
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing "success" key counts as false, and the toast falls back to a
                    // default text when "msg" is absent.
                    if (json.optBoolean("success", false)) {
                        ToastUtils.showTextToast(activity, json.optString("msg", "提交成功!"));
                        activity.finish();
                    } else {
                        ToastUtils.showTextToast(activity, json.optString("msg", "提交失败!"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showTextToast(activity, "提交失败!");
                }
                return;
            case 2:
                Log.e("", "-------------失败-----------------");
                ToastUtils.showTextToast(activity, "提交失败!");
                return;
            default:
                return;
        }
    }
}
