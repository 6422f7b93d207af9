/*
 * Lets a caller-supplied gesture detector see each touch event before normal scrolling; the scroll
 * view's own handling runs only when the detector returns false.
 */
package com.sydatro.hwj_1.disview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class GestureScrollView extends ScrollView {
    GestureDetector gestureDetector;
    /**
     * Must be called before any touch arrives, because both touch methods call the detector with
     * no null check.
     */
    public void setGesture(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    protected GestureScrollView() {
        super(null);
    }

    public GestureScrollView(Context context) {
        super(context);
    }

    public GestureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }
}
