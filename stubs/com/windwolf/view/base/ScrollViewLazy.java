// Stand-in for the app framework com.windwolf, which can't be had here.
// ScrollViewLazy is a ScrollView that tells its listener when it is scrolled to the top,
// to the bottom, or elsewhere.
package com.windwolf.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewLazy extends ScrollView {

	private ScrollViewLazy_OnScrollListener onScrollListener;

	public ScrollViewLazy(Context context) {
		super(context);
	}

	public ScrollViewLazy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The scrolled content (child 0), or null while there is none. */
	public View getView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	public void setOnScrollListener(ScrollViewLazy_OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		ScrollViewLazy_OnScrollListener listener = onScrollListener;
		if (listener == null) {
			return;
		}
		View child = getView();
		if (t == 0) {
			listener.onTop();
		} else if (child != null && t + getHeight() >= child.getBottom()) {
			listener.onBottom();
		} else {
			listener.onScroll();
		}
	}
}
