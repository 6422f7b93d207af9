// Stand-in for the app framework com.windwolf, which can't be had here.
// Told by ScrollViewLazy where a scroll ended up: at the top, at the bottom, or in between.
package com.windwolf.view.base;

public interface ScrollViewLazy_OnScrollListener {

	void onScroll();

	void onBottom();

	void onTop();
}
