/*
 * A long press on an image cell stores its index in activity.pendingIndex and shows albumPopup at
 * the bottom of the grid. The trailing add cell, at position imageDisplayList.size(), is ignored.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class CleanFeedBackItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CleanFeedBackActivity activity;

    CleanFeedBackItemLongClickListener(CleanFeedBackActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != activity.imageDisplayList.size()) {
            activity.albumPopup.showAtLocation(activity.imageGrid, Gravity.BOTTOM, 0, 0);
            activity.pendingIndex = position;
        }

        // Returning false reports the long press as not consumed, so the list may still deliver a
        // normal item click.
        return false;
    }
}
