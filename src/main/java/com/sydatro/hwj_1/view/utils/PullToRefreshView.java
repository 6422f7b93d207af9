/*
 * Vertical layout that adds a text header at index 0 and handles the pull itself.
 * onInterceptTouchEvent records where the finger went down. It takes the gesture once the finger
 * has moved down past the touch slop while the first list child is at its top and no refresh is
 * running. onTouchEvent then sizes the header to half the finger's travel. On release it either
 * starts a refresh or collapses the header. The refreshing flag blocks further pulls until
 * setLastUpdated clears it.
 */
package com.sydatro.hwj_1.view.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around a list or grid. Pulling down while the list is at its top shows a
 * header; releasing it past the header's height calls HeaderRefreshListener.onRefresh. The
 * header stays until setLastUpdated is called.
 */
public class PullToRefreshView extends LinearLayout {

	private TextView headerView;
	private int headerHeight;
	private int touchSlop;
	private float downY;
	private boolean refreshing;
	private HeaderRefreshListener headerRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Refresh threshold of 60 dp in pixels. For example, density 2.0 gives 120 px.
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		// Inserted before any child from the layout file at zero height, so it is hidden until
		// pulled.
		addView(headerView, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	/**
	 * Called when the data has come back: ends the refresh and hides the header.
	 */
	public void setLastUpdated(String lastUpdated) {
		// The argument is not used. Calling it only clears the flag and collapses the header.
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		// Negative heights clamp to 0, which happens when the finger moves back above where it
		// went down.
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	private boolean isListAtTop() {
		// Only the first AdapterView child is checked. With none, the pull is always allowed.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) child;
				View first = list.getChildAt(0);
				// An empty list counts as at the top. Otherwise the first row must be shown and
				// not scrolled above the list's top padding.
				return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
			}
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Raw Y is stored here because the down event goes to the children. The later moves are
		// measured from it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// The gesture is taken only for a downward move larger than the touch slop. Upward
			// moves, small moves and moves during a refresh stay with the list.
			return !refreshing && ev.getRawY() - downY > touchSlop && isListAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a refresh runs, each event that reaches this view is consumed with no effect.
		if (refreshing) {
			return true;
		}
		// Header height is half the finger's travel. For example, a 300 px drag gives 150, which
		// is over a 120 px threshold.
		int pulled = (int) ((ev.getRawY() - downY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			setHeaderHeight(pulled);
			headerView.setText(pulled > headerHeight ? "松开刷新" : "下拉刷新");
			break;
		// Up, cancel and any other action end the pull. Past the threshold, the header snaps to
		// its full height and the listener is told. Otherwise it collapses to 0.
		default:
			if (pulled > headerHeight) {
				refreshing = true;
				setHeaderHeight(headerHeight);
				headerView.setText("正在刷新...");
				if (headerRefreshListener != null) {
					headerRefreshListener.onRefresh(this);
				}
			} else {
				setHeaderHeight(0);
			}
			break;
		}
		return true;
	}
}
