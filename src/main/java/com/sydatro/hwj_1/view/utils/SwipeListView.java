package com.sydatro.hwj_1.view.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show the action view laid out past their right edge (the
 * row's last child). One row is open at a time.
 */
public class SwipeListView extends ListView {

	private int touchSlop;
	private float downX, downY;
	private int startScroll;
	private boolean swiping;
	private View touchedRow;
	private View openedRow;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Handed each row as it is bound: a recycled row comes back closed.
	 */
	public void prepareItemView(View row) {
		row.scrollTo(0, 0);
		if (row == openedRow) {
			openedRow = null;
		}
	}

	/**
	 * Closes the open row (called after a row was removed).
	 */
	public void closeOpenedItem() {
		if (openedRow != null) {
			openedRow.scrollTo(0, 0);
			openedRow = null;
		}
	}

	/**
	 * Closes the row at this position, if it is shown.
	 */
	public void resetItem(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row != null) {
			prepareItemView(row);
		}
	}

	private int actionWidth(View row) {
		if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
			ViewGroup group = (ViewGroup) row;
			return group.getChildAt(group.getChildCount() - 1).getWidth();
		}
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			int position = pointToPosition((int) downX, (int) downY);
			touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (openedRow != null && openedRow != touchedRow) {
				closeOpenedItem();
			}
			startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
		} else if (startsSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean startsSwipe(MotionEvent ev) {
		if (!swiping && ev.getAction() == MotionEvent.ACTION_MOVE && touchedRow != null) {
			float dx = ev.getX() - downX;
			swiping = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping && startsSwipe(ev)) {
			// the list itself had the touch: cancel its press and scroll
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		int width = actionWidth(touchedRow);
		int x = Math.max(0, Math.min(width, startScroll - (int) (ev.getX() - downX)));
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			touchedRow.scrollTo(x, 0);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			swiping = false;
			if (x > width / 2) {
				touchedRow.scrollTo(width, 0);
				openedRow = touchedRow;
			} else {
				touchedRow.scrollTo(0, 0);
				openedRow = null;
			}
		}
		return true;
	}
}
