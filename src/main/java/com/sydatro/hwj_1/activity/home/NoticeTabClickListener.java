/*
 * Switches the notice category tab and reloads the collected notices from a clean paging state.
 */
package com.sydatro.hwj_1.activity.home;

import android.view.View;

/**
 * 选项卡点击事件。<br>
 */
class NoticeTabClickListener implements View.OnClickListener {
    final NoticeActivity activity;

    NoticeTabClickListener(NoticeActivity noticeActivity) {
        this.activity = noticeActivity;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(true);
        if (activity.selectedTab != null
                && view.getId() != activity.selectedTab.getId()) {
            activity.selectedTab.setSelected(false);
        }
        activity.selectedTab = view;

        activity.type = (Integer) view.getTag();
        // The page, allLoaded and loadState are reset before loading, so the new category starts
        // at its first page and is not blocked by the previous tab's state.
        activity.page = 1;
        activity.allLoaded = false;
        activity.loadState = 0;
        activity.loadCollectedNotices();

    }
}
