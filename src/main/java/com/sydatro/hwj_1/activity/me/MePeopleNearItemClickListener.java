/*
 * Opens the profile screen for a tapped nearby person, passing that BookInfo's getTitle value as
 * otherMemberId.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.model.BookInfo;

/**
 * 附近人物列表点击事件监听，进入用户资料界面
 * 
 * 
 */
class MePeopleNearItemClickListener implements AdapterView.OnItemClickListener {

	final MePeopleNearActivity activity;

	MePeopleNearItemClickListener(final MePeopleNearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is used directly as the peopleList index, so the list must have no
		// header rows.
		BookInfo bookInfo = (BookInfo) activity.peopleList.get(position);
		Intent it2 = new Intent(activity, TainformationActivity.class);
		it2.putExtra("otherMemberId", bookInfo.getTitle());
		activity.startActivity(it2);
	}
}
