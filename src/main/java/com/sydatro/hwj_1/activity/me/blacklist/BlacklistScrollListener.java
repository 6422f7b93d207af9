/*
 * Pauses the activity's image loader while the blacklist is dragged or flung. Once scrolling
 * stops, it limits loading to the rows on screen and resumes the loader.
 */
package com.sydatro.hwj_1.activity.me.blacklist;

import android.widget.AbsListView;
import android.widget.ListView;

class BlacklistScrollListener implements AbsListView.OnScrollListener {
    final BlacklistActivity activity;

    BlacklistScrollListener(BlacklistActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case SCROLL_STATE_IDLE:
                ListView mList = (ListView) view;
                int startShowItemPosition = mList.getFirstVisiblePosition();
                int lastShowItemPosition = mList.getLastVisiblePosition();
                // Clamps the last position to the list's last index: with 5 items and last visible
                // position 5, the limit becomes 0 to 4.
                if (lastShowItemPosition >= activity.blacklistItems.size())
                    lastShowItemPosition = activity.blacklistItems.size() - 1;
                // The range is set before unlock so that resumed loading uses the new visible
                // rows.
                activity.imageLoader.setLoadLimit(startShowItemPosition, lastShowItemPosition);
                activity.imageLoader.unlock();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.imageLoader.lock();
                break;
            case SCROLL_STATE_FLING:
                activity.imageLoader.lock();
                break;
        }
    }
}
