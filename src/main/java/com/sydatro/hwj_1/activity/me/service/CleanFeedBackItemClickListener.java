package com.sydatro.hwj_1.activity.me.service;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.windwolf.common.utils.ToastUtils;

class CleanFeedBackItemClickListener implements AdapterView.OnItemClickListener {

    final CleanFeedBackActivity activity;

    CleanFeedBackItemClickListener(CleanFeedBackActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the extra cell after the last image reacts. With 4 images already shown it just
        // warns, and Gravity.CENTER centres the picker.
        if (position == activity.imageDisplayList.size()) {
            if (activity.imageDisplayList.size() >= 4) {
                ToastUtils.showTextToast(activity, "最多只能添加4张图片！");
            } else {
                activity.replaceMode = 0;
                activity.pickerPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        }
    }
}
