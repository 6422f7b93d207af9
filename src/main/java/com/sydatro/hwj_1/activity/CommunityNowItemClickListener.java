package com.sydatro.hwj_1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CommunityNowItemClickListener implements AdapterView.OnItemClickListener {
	
	final CommunityNowActivity activity;
	
	CommunityNowItemClickListener(CommunityNowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(activity, CommunityChooseActivity.class);
		// Result code 2 returns the city. The name comes from the adapter, but the id comes from
		// cityIds at the same position, so the two lists must stay aligned.
		intent.putExtra("name_city", arg0.getItemAtPosition(arg2)+"");
		intent.putExtra("city_id", activity.cityIds.get(arg2));
		activity.setResult(2, intent);
		activity.finish();
	}
}
