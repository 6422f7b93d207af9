package com.sydatro.hwj_1.activity.home;

import android.widget.AbsListView;

class NoticeScrollListener implements AbsListView.OnScrollListener {
    final NoticeActivity activity;

    NoticeScrollListener(NoticeActivity noticeActivity) {
        this.activity = noticeActivity;
    }

    public void onScroll(AbsListView paramAbsListView, int paramInt1,
            int paramInt2, int paramInt3) {
    }

    public void onScrollStateChanged(AbsListView paramAbsListView,
            int paramInt) {
        switch (paramInt) {
        case SCROLL_STATE_IDLE:
            // 当不滚动时
            // 判断滚动到底部
            if (paramAbsListView.getLastVisiblePosition() == paramAbsListView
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
