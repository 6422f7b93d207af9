/*
 * Handles taps on the information-details screen. Back sets result code 1 and closes the screen.
 * Collect goes ahead only when a member number is stored.
 */
package com.sydatro.hwj_1.activity.home;

import android.text.TextUtils;
import android.view.View;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;

/**
 * 资讯详情控件点击事件。<br>
 */
class InformationDetailsClickListener implements View.OnClickListener {
    final InformationDetailsActivity activity;

    InformationDetailsClickListener(InformationDetailsActivity actvity) {
        this.activity = actvity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back_layout:
        case R.id.btn_back:
            // The result must be set before finish, so the calling screen receives code 1.
            activity.setResult(1);
            activity.finish();
            break;
        // An empty or missing "member_no" preference counts as logged out. In that case a toast is
        // shown and collectNotice is not called.
        case R.id.btn_collect:
            // 判断用户是否登录
            if (TextUtils.isEmpty(HuiWanJiaApplication
                    .getStringPref("member_no")))
                ToastUtils.showTextToast(activity, "您还未登录无法收藏！");
            else
                activity.collectNotice();
            break;
        }
    }
}
