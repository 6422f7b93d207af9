/*
 * Loads more collected notices when list scrolling stops at the bottom.
 */
package com.sydatro.hwj_1.activity.home;

import android.widget.AbsListView;

class NoticeScrollListener implements AbsListView.OnScrollListener {
    final NoticeActivity activity;

    NoticeScrollListener(NoticeActivity noticeActivity) {
        this.activity = noticeActivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view,
            int scrollState) {
        switch (scrollState) {
        // Only the idle state is checked, so loading happens once scrolling stops rather than on
        // each scroll frame.
        case SCROLL_STATE_IDLE:
            // 当不滚动时
            // 判断滚动到底部
            if (view.getLastVisiblePosition() == view
                    .getCount() - 1) {
                // 加载更多
                activity.loadCollectedNotices();
            }
            break;
        default:
            break;
        }
    }
}
