/*
 * Draws a vertical picker of adapter strings centred on currentItem and turns touches into pixel
 * offsets. A WheelGestureListener and a WheelScrollHandler are built with this view and call its
 * package-private methods. doScroll converts the shared scrollingOffset into whole-item steps
 * through setCurrentItem and keeps the remainder. onFlingFinished snaps to the nearest item, and
 * onScrollFinished resets the offset. Item listeners hear of each change of current item, and
 * scroll listeners hear once when a scroll session starts and once when it ends.
 */
package com.sydatro.hwj_1.disview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.sydatro.hwj_1.wheel.WheelAdapter;
import com.sydatro.hwj_1.wheel.WheelItemListener;
import com.sydatro.hwj_1.wheel.WheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows the adapter's items around the current one, scrolls by drag or fling and
 * settles on a whole item. scrollingOffset > 0 means the items are moved down (towards the
 * previous item).
 */
public class WheelView extends View {

	/** Told when a touch starts, with tagView's tag. */
	interface TagListener {
		void onTagTouched(Object tag);
	}

	/**
	 * This many rows fit the measured height. onDraw paints one extra row above and below (i from
	 * -3 to 3), so rows sliding in are already drawn.
	 */
	private static final int VISIBLE_ITEMS = 5;

	WheelAdapter adapter;
	int currentItem;
	boolean cyclic;
	/**
	 * Pixel shift of the rows from their resting place; after doScroll its magnitude is always
	 * below one item height.
	 */
	int scrollingOffset;
	boolean scrollingPerformed;
	int lastScrollY;
	Scroller scroller;
	View tagView = this;
	TagListener tagListener;
	Handler animationHandler = new WheelScrollHandler(this);
	private GestureDetector gestureDetector;
	private Paint paint;
	private String label;
	private List<WheelItemListener> itemListeners = new ArrayList<WheelItemListener>();
	private List<WheelScrollListener> scrollListeners = new ArrayList<WheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		// Text is 18 scaled pixels and item height is twice that. At scaledDensity 2 the text is
		// 36 px, the rows 72 px and the view 360 px tall.
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps the index into range: with 10 items, -1 becomes 9 and 23 becomes 3.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelItemListener l : itemListeners) {
				l.onItemSelected(this, old, index, null);
			}
		}
		scrollingOffset = 0;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void addItemListener(WheelItemListener listener) {
		itemListeners.add(listener);
	}

	public void addScrollListener(WheelScrollListener listener, TagListener tagListener) {
		scrollListeners.add(listener);
		// Only one TagListener is kept, so a later call replaces it, while scroll listeners
		// accumulate.
		this.tagListener = tagListener;
	}

	int getItemHeight() {
		return (int) (paint.getTextSize() * 2);
	}

	void setNextMessage(int what) {
		// Dropping both pending message kinds first leaves at most one queued animation step.
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
		animationHandler.sendEmptyMessage(what);
	}

	void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (WheelScrollListener l : scrollListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	/** Moves the items by delta pixels, changing the current item for each whole item passed. */
	void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int height = getItemHeight();
		int offset = scrollingOffset + delta;
		// Integer division truncates toward zero. With height 72, an offset of 30 plus a delta of
		// 100 gives 130, so passed is 1, the wheel moves to the previous item and 58 px are left
		// over.
		int passed = offset / height;
		int pos = currentItem - passed;
		if (cyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			// Without wrapping, the step stops at the first or last item. For example, current 1
			// with offset 200 at height 72 gives passed 2, which is clamped to 1 with pos 0, and
			// the leftover 128 is then dropped below.
			passed = currentItem;
			pos = 0;
		} else if (pos >= count) {
			passed = currentItem - count + 1;
			pos = count - 1;
		}
		setCurrentItem(pos);
		scrollingOffset = offset - passed * height;
		// At either end any pull beyond the edge item is discarded, so the wheel cannot be dragged
		// past it.
		if (!cyclic && (pos == 0 && scrollingOffset > 0 || pos == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	/** A touch stopped the animation. */
	void onScrollerStopped() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	/** Settles on the nearest whole item. */
	void onFlingFinished() {
		int height = getItemHeight();
		// Past half an item, the rest of that item is scrolled: offset 40 of 72 calls doScroll(32)
		// and lands on the previous item. Smaller offsets are zeroed by onScrollFinished.
		if (scrollingOffset > height / 2) {
			doScroll(height - scrollingOffset);
		} else if (scrollingOffset < -height / 2) {
			doScroll(-height - scrollingOffset);
		}
		onScrollFinished();
	}

	void onScrollFinished() {
		scrollingOffset = 0;
		invalidate();
		if (scrollingPerformed) {
			scrollingPerformed = false;
			for (WheelScrollListener l : scrollListeners) {
				l.onScrollingFinished(this);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is always five rows, whatever the parent offers.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getItemHeight() * VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int height = getItemHeight();
		int center = getHeight() / 2;
		float x = getWidth() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, center - height / 2, getWidth(), center - height / 2, paint);
		canvas.drawLine(0, center + height / 2, getWidth(), center + height / 2, paint);
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (i == 0 && label != null) {
				text = text + label;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting half of descent plus ascent (ascent is negative) centres the glyphs
			// vertically on the row's middle.
			float y = center + i * height + scrollingOffset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An ACTION_UP that the detector does not consume snaps the wheel. Returning true keeps
		// the rest of the gesture coming to this view.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			onFlingFinished();
		}
		return true;
	}
}
