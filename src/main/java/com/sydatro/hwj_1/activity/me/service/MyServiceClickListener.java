package com.sydatro.hwj_1.activity.me.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.activity.me.EvaluateActivity;
import com.sydatro.hwj_1.bean.ServiceInfo;

class MyServiceClickListener implements View.OnClickListener {

    final MyServiceActivity activity;

    MyServiceClickListener(MyServiceActivity activity) {
        this.activity = activity;
    }

    @SuppressLint(value = {"ResourceAsColor"})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids close the screen.
            case 2131230740:
            case 2131230741:
                activity.finish();
                return;
            case 2131231345:
                new ServiceInfo();
                Intent intent = new Intent(activity, EvaluateActivity.class);
                // The clicked view's tag must be a ServiceInfo. Request code 1 lets this activity
                // react when the evaluation screen returns.
                intent.putExtra("info", ((ServiceInfo) view.getTag()));
                activity.startActivityForResult(intent, 1);
                return;
            default:
                return;
        }
    }
}
