/*
 * Turns touch gestures into wheel movement by writing the wheel's state directly. A drag scrolls
 * by the finger's distance and a fling hands off to the wheel's scroller. A touch-down stops any
 * running scroll, first reporting the tag view's tag when a tag listener is set.
 */
package com.sydatro.hwj_1.disview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;
    WheelGestureListener(WheelView view) {
        wheelView = view;
    }
    @Override
    public boolean onDown(MotionEvent ev) {
        if (wheelView.tagView.getTag()!=null&&wheelView.tagListener!=null) {
            wheelView.tagListener.onTagTouched(wheelView.tagView.getTag());
        }
        boolean b = wheelView.scrollingPerformed;
        if (b) {
            wheelView.scroller.forceFinished(true);
            wheelView.onScrollerStopped();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Absolute pixel position: item 3 at height 40 with offset 10 gives 130. The scroll
        // handler later diffs scroller positions against this value.
        wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;
        // A cyclic wheel gets an almost unbounded range in both directions.
        int maxY = (wheelView.cyclic ? Integer.MAX_VALUE : (wheelView.adapter.getItemsCount() * wheelView.getItemHeight()));
        int minY = (wheelView.cyclic ? -maxY : 0);
        wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheelView.setNextMessage(0);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) { return super.onSingleTapUp(ev); }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheelView.startScrolling();
        wheelView.doScroll((int) -distanceY);
        return true;
    }
}
