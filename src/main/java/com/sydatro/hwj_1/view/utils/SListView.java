package com.sydatro.hwj_1.view.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Plain ListView used by the fee query screens.
 */
public class SListView extends ListView {

	public SListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
