package com.sydatro.hwj_1.activity.home;

import android.view.View;

class InformationTabClickListener implements View.OnClickListener {
    final InformationActivity activity;

    InformationTabClickListener(InformationActivity informationActivity) {
        this.activity = informationActivity;
    }

    public void onClick(View paramView) {
        paramView.setSelected(true);
        // Tapping the already selected tab keeps it selected and still reloads.
        if ((activity.selectedTab != null)
                && (paramView.getId() != activity.selectedTab.getId()))
            activity.selectedTab.setSelected(false);
        activity.selectedTab = paramView;
        // The tab's tag must be an Integer; it becomes the notice type.
        activity.type = ((Integer) paramView
                .getTag()).intValue();
        activity.page = 1;
        activity.noticeList.setPullLoadEnable(true);
        activity.loadNotices();
    }
}
