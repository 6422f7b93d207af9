/*
 * Caches the three views of one house row, so a recycled row skips repeated findViewById lookups.
 */
package com.sydatro.hwj_1.activity.me;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对个人楼号信息填写数据项对象与View封装
 * 
 * 
 */
class MeHouseViewHolder {
	TextView nameView;
	TextView positionView;
	LinearLayout layout;
	final MeHouseAdapter adapter;

    MeHouseViewHolder(MeHouseAdapter meHouseAdapter) {
		adapter = meHouseAdapter;
	}
}
