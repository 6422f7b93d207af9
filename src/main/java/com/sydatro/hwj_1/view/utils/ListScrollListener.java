package com.sydatro.hwj_1.view.utils;

/**
 * Another name for ScrollStateListener.
 */
public interface ListScrollListener extends ScrollStateListener {
}
