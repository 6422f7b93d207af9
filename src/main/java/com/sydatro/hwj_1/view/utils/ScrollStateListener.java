package com.sydatro.hwj_1.view.utils;

import android.widget.AbsListView;

/**
 * Told of MyListView's scroll state changes (set by setMyScrollListener).
 */
public interface ScrollStateListener {

	void onScrollStateChanged(AbsListView view, int scrollState);
}
