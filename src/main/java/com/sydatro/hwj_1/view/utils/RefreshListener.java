package com.sydatro.hwj_1.view.utils;

/**
 * Another name for PullRefreshListener.
 */
public interface RefreshListener extends PullRefreshListener {
}
