/*
 * Handles clicks on the service list screen. The back area and add_tv both just finish the
 * activity, and one row button opens EvaluateActivity for that row's AddressInfo.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.activity.me.EvaluateActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.AddressInfo;

class MyServiceClickListener implements View.OnClickListener {

    final MyServiceActivity activity;

    MyServiceClickListener(MyServiceActivity activity) {
        this.activity = activity;
    }

    /**
     * The SuppressLint annotation only silences the ResourceAsColor lint check; it has no effect
     * at run time.
     */
    @SuppressLint(value = {"ResourceAsColor"})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
            case R.id.add_tv:
                activity.finish();
                return;
            case 2131231345:
                new AddressInfo();
                Intent intent = new Intent(activity, EvaluateActivity.class);
                // The clicked view's tag must be an AddressInfo. Request code 1 lets this activity
                // react when the evaluation screen returns.
                intent.putExtra("info", ((AddressInfo) view.getTag()));
                activity.startActivityForResult(intent, 1);
                return;
            default:
                return;
        }
    }
}
