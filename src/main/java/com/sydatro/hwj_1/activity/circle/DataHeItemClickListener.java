/*
 * Opens a post detail screen from the member's post list. When ActivityChecker reports
 * CircleDetailsActivity available, a details_finish broadcast goes out first. Then a new detail
 * screen starts with the item's getDate value as the id extra.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ArticleList;
import com.sydatro.hwj_1.upload.ActivityChecker;

class DataHeItemClickListener implements AdapterView.OnItemClickListener {
	final CircleDataHeActivity dataHeActivity;

	DataHeItemClickListener(CircleDataHeActivity dataHeActivity) {
		this.dataHeActivity = dataHeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.post_listview:
			// Rows with id -1 are skipped; other ids are cast to int and used as the adapter
			// index.
			if (id != -1) {
				if (new ActivityChecker().isActivityAvailable(
						dataHeActivity,
						"com.sydatro.hwj_1.activity.circle.CircleDetailsActivity")) {
					Intent intent = new Intent();
					intent.setAction("details_finish");
					// The broadcast is sent before the new detail screen starts, so any receiver
					// of details_finish gets it first.
					dataHeActivity.sendBroadcast(intent);
				}
				// 跳转到社区详情页面
				ArticleList item = (ArticleList) dataHeActivity.adapter
						.getItem((int) id);
				Intent intentCircleDetails = new Intent(dataHeActivity,
						CircleDetailsActivity.class);
				intentCircleDetails.putExtra("id", item.getDate());
				dataHeActivity.startActivityForResult(intentCircleDetails, 0);
			}
			break;
		}
	}

}
