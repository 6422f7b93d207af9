/*
 * Handles a banner tap by reading the link and title from the tapped view's tag map and opening
 * them in ScanResultActivity as the "path" and "title" extras.
 */
package com.sydatro.hwj_1.activity.home;

import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.activity.me.setting.ScanResultActivity;

import java.util.HashMap;

/**
 * 首页 Banner 点击事件。<br>
 */
class HomeBannerClickListener implements View.OnClickListener {
    final HomeFragmentActvity activity;

    HomeBannerClickListener(HomeFragmentActvity homeActvity) {
        this.activity = homeActvity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        @SuppressWarnings("unchecked")
        HashMap<String, String> map = (HashMap<String, String>) view
                .getTag();
        String path = map.get("link_url");
        String title = map.get("pic_name");
        if (path.startsWith("http://") || path.startsWith("https://")) {
            intent = new Intent(activity.getActivity(), ScanResultActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("title", title);
            activity.startActivity(intent);
        }
    }
}
