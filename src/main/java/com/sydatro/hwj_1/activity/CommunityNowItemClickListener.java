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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CommunityChooseActivity.class);
		// Result code 2 returns the city. The id is looked up by the name, so a filtered list still
		// returns the id of the city shown.
		intent.putExtra("name_city", parent.getItemAtPosition(position)+"");
		intent.putExtra("city_id", activity.backupCityIds.get(activity.backupCityNames.indexOf(parent.getItemAtPosition(position)+"")));
		activity.setResult(2, intent);
		activity.finish();
	}
}
