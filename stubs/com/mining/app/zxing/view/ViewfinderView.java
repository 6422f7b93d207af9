/*
 * Stand-in for the zxing scanner's viewfinder overlay, which can't be had here. It covers the
 * preview with a translucent mask, leaving a clear square in the middle where the code is aimed.
 */
package com.mining.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {

	private static final int MASK_COLOR = 0x60000000;

	private final Paint maskPaint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(MASK_COLOR);
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int side = Math.min(width, height) * 3 / 5;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		int right = left + side;
		int bottom = top + side;
		canvas.drawRect(0, 0, width, top, maskPaint);
		canvas.drawRect(0, top, left, bottom, maskPaint);
		canvas.drawRect(right, top, width, bottom, maskPaint);
		canvas.drawRect(0, bottom, width, height, maskPaint);
	}
}
