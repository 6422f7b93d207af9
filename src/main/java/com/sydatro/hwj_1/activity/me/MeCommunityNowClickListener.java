/*
 * Handles the city screen's back button, which finishes with a custom transition, and its clear
 * button, which empties the search field and requests the city list again.
 */
package com.sydatro.hwj_1.activity.me;

import android.view.View;

/**
 * 点击事件
 */
class MeCommunityNowClickListener implements View.OnClickListener{
	MeCommunityNowActivity activity;
	
	MeCommunityNowClickListener(MeCommunityNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		
		switch (view.getId()) {
		case 2131230995:  //返回按钮
			activity.finish();
			activity.overridePendingTransition(2130968579,
					2130968580);

			break;
		case 2131230996://清空EditText的內容
			activity.searchEdit.setText("");
			activity.requestCityList();
			break;
		default:
			break;
		}
	}

}
