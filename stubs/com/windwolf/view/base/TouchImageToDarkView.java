// Stand-in for the app framework com.windwolf, which can't be had here.
// TouchImageToDarkView is an ImageView whose image turns darker while it is pressed.
package com.windwolf.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageToDarkView extends ImageView {

	private static final int DARK = Color.argb(0x66, 0, 0, 0);

	public TouchImageToDarkView(Context context) {
		super(context);
	}

	public TouchImageToDarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (pressed) {
			setColorFilter(DARK, PorterDuff.Mode.SRC_ATOP);
		} else {
			clearColorFilter();
		}
	}
}
