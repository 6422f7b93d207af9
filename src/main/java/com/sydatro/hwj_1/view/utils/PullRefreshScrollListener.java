package com.sydatro.hwj_1.view.utils;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener that is also told while MyListView's header or footer scrolls back.
 */
public interface PullRefreshScrollListener extends AbsListView.OnScrollListener {

	void onScrolling(View view);
}
