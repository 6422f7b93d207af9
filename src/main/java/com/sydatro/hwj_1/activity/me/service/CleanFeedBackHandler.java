/*
 * Takes the outcome of the feedback upload as a Message and reports it with a toast, finishing the
 * activity only when the server accepted the feedback.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.windwolf.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CleanFeedBackHandler extends Handler {

    final CleanFeedBackActivity activity;

    CleanFeedBackHandler(CleanFeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading dialog is dismissed first for any message. what 1 carries the server's reply and
     * what 2 signals a failed upload.
     */
    public void handleMessage(Message message) {
        activity.loadingDialog.dismiss();
        switch (message.what) {
            case 1:
                Log.e("", "-------------成功-----------------");
                String response = ((String) message.obj);
                try {
                    // Only an accepted feedback closes the screen.
                    JSONObject json = new JSONObject(response);
                    // The "msg" text is shown whether or not the feedback succeeded, with a
                    // success text as the default when it is absent.
                    ToastUtils.showTextToast(activity, json.optString("msg", "反馈成功!"));
                    if (json.optBoolean("success", false)) {
                        activity.finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON gets only a stack trace, with no toast, and the
                    // screen stays open.
                    e.printStackTrace();
                }
                return;
            case 2:
                Log.e("", "-------------失败-----------------");
                ToastUtils.showTextToast(activity, "反馈失败!");
                return;
            default:
                return;
        }
    }
}
