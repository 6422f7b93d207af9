/*
 * Switches the information category: it marks the tapped tab, stores its type, and reloads from
 * page 1.
 */
package com.sydatro.hwj_1.activity.home;

import android.view.View;

class InformationTabClickListener implements View.OnClickListener {
    final InformationActivity activity;

    InformationTabClickListener(InformationActivity informationActivity) {
        this.activity = informationActivity;
    }

    public void onClick(View view) {
        view.setSelected(true);
        // The previous tab is cleared only when it is a different view, so tapping the same tab
        // again keeps it selected.
        if ((activity.selectedTab != null)
                && (view.getId() != activity.selectedTab.getId()))
            activity.selectedTab.setSelected(false);
        activity.selectedTab = view;
        // The tab's tag must be an Integer, because it becomes the category type sent with every
        // load.
        activity.type = ((Integer) view
                .getTag()).intValue();
        activity.page = 1;
        activity.noticeList.setPullLoadEnable(true);
        activity.loadNotices();
    }
}
