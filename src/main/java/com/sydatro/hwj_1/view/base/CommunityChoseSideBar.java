/*
 * Vertical index bar that draws a list of strings in equal rows and reports the row under the
 * finger to a LetterTouchListener. dispatchTouchEvent turns the touch's y into a row index and, on
 * a change, notifies the listener and stores selectedIndex. onDraw reads selectedIndex to colour
 * that row and the touching flag to fill the background during a gesture. Rows are always one
 * twenty-sixth of the view's height, whatever the list length.
 */
package com.sydatro.hwj_1.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * 触摸选择字母索引的侧边栏
 */

public class CommunityChoseSideBar extends View {
	/**
	 * Entries are cast to String when drawn, so the list must hold strings. The two-argument and
	 * three-argument constructors leave it null until setLetters is called.
	 */
	public List letters;
	LetterTouchListener listener;
	/**
	 * -1 means no row is highlighted. It is reset on ACTION_UP or ACTION_CANCEL.
	 */
	int selectedIndex = -1;

	public CommunityChoseSideBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommunityChoseSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommunityChoseSideBar(Context context, List letters) {
		super(context);
		this.letters = letters;
	}

	private Paint paint = new Paint();
	private boolean touching;

	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldIndex = selectedIndex;
		// The view is split into 26 equal rows: with a height of 520 and y at 130, 130/520*26 =
		// 6.5, which truncates to row 6.
		final int index = (int) ((y / getHeight()) * 26);
		final LetterTouchListener listener = this.listener;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			if (oldIndex != index) {
				// The selection moves only when a listener is set and the row exists in the list,
				// so without a listener no row is ever highlighted either.
				if (listener != null && letters != null && index >= 0 && index < letters.size()) {
					listener.onLetterSelected(index);
					selectedIndex = index;
					invalidate();
				}
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (oldIndex != index) {
				if (listener != null && letters != null && index >= 0 && index < letters.size()) {
					listener.onLetterSelected(index);
					selectedIndex = index;
					invalidate();
				}
			}

			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			selectedIndex = -1;
			invalidate();
			break;
		}
		// Every event is consumed, including touches on rows past the end of the list.
		return true;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching) {
			canvas.drawColor(Color.parseColor("#FFFFFF"));
		}
		final float height = getHeight();

		final float weight = getWidth();

		final float singleHeight = height / 26;
		if (letters != null && letters.size() > 0) {
			for (int i = 0; i < letters.size(); i++) {

				paint.setColor(Color.parseColor("#8D8786"));

				paint.setFakeBoldText(true);

				paint.setTextSize(30);

				if (i == selectedIndex) {
					paint.setColor(Color.parseColor("#3399ff"));

					paint.setFakeBoldText(true);

					paint.setTextSize(30);
				}

				// Centres each string by subtracting half its measured width from the middle of
				// the view; the baseline sits at the bottom of its row, singleHeight * (i + 1).
				float xPos = weight / 2 - paint.measureText((String) letters.get(i)) / 2;

				canvas.drawText((String) letters.get(i), xPos,
						(singleHeight * i + singleHeight), paint);
				// Reset after each row so the highlight colour of the selected row does not carry
				// into the next; the base style is reapplied at the top of the loop.
				paint.reset();
			}
		}
	}

	public void setLetters(List letters) {
		this.letters = letters;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(LetterTouchListener listener) {
		this.listener = listener;
	}
}
