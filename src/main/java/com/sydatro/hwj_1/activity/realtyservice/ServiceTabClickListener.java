/*
 * Handles taps on MoreServiceActivity tab views: it selects the tapped view, clears the previous
 * one, stores the view's tag as the selected index and asks the activity to redraw its tabs.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import android.view.View;

class ServiceTabClickListener implements View.OnClickListener {

    final MoreServiceActivity activity;

    ServiceTabClickListener(MoreServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);
        if (activity.selectedTab != null) {
            if (v.getId() != activity.selectedTab.getId()) {
                activity.selectedTab.setSelected(false);
            }
        }
        activity.selectedTab = v;
        // The tag must be an Integer, because a null or differently typed tag makes this cast
        // throw.
        int selectedIndex = (Integer) (v.getTag());
        activity.selectedIndex = selectedIndex;
        activity.updateTabs();
    }
}
