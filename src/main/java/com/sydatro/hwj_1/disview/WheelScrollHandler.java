/*
 * Runs one animation step per message. It scrolls the wheel by the change in scroller position
 * since the last step, then reposts the same message until the scroller finishes. It ends as a
 * fling for code 0 and as a scroll otherwise.
 */
package com.sydatro.hwj_1.disview;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler{
    final WheelView wheelView;
    WheelScrollHandler(WheelView view) {
        wheelView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        wheelView.scroller.computeScrollOffset();
        int currY = wheelView.scroller.getCurrY();
        // Previous minus current, so 130 then 150 gives -20.
        int delta = wheelView.lastScrollY - currY;
        wheelView.lastScrollY = currY;
        if (delta != 0) {
            wheelView.doScroll(delta);
        }

        if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
            currY = wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }
        if (!wheelView.scroller.isFinished()) {
            wheelView.animationHandler.sendEmptyMessage(msg.what);
        } else if(msg.what == 0) {
            wheelView.onFlingFinished();
        } else {
            wheelView.onScrollFinished();
        }
    }
}
