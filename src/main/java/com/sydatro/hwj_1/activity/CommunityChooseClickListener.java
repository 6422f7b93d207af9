/*
 * Handles clicks on the community picker: opening the city list for a result with request code 1,
 * closing the screen, clearing the search box, and running a community search on the typed text.
 */
package com.sydatro.hwj_1.activity;

import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.R;

class CommunityChooseClickListener implements View.OnClickListener {
	
	final CommunityChooseActivity activity;
	
	CommunityChooseClickListener(CommunityChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.changeLayout:
			Intent intent = new Intent(activity, CommunityNowActivity.class);
			intent.putExtra("cityname", activity.cityName);
			activity.startActivityForResult(intent, 1);
			activity.tipText.setText("该城市下没有小区");
			activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;
		case R.id.location_btn_back:
			activity.finish();
			break;
		case R.id.refresh_img:
			// The box is cleared only when it holds non-blank text.
			if(!activity.searchEdit.getText().toString().trim().isEmpty())
			{
				activity.searchEdit.setText("");
			}
			//  清空搜索内容
			break;
		case R.id.searchlayout:
            // The tip text is set first, then the search runs with the raw, untrimmed text.
            activity.tipText.setText("暂无相关内容数据");
			activity.searchCommunities(activity.searchEdit.getText().toString());
			break;
		default:
			break;
		}
	}
}
