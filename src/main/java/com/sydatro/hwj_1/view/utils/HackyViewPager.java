/*
 * Provides a ViewPager whose touch interception survives an IllegalArgumentException from the
 * superclass; the constructors pass straight through.
 */
package com.sydatro.hwj_1.view.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that swallows the IllegalArgumentException thrown while
 * intercepting touch events.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HackyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	/**
	 * On that exception, the stack trace is printed and false is returned, so the pager does not
	 * take the gesture for that event and the event goes on to its children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag = false;
		try {
			flag = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			flag = false;
		}
		
		return flag;
	}
}
