/*
 * Stores the picked community and the current city in the application's preferences when a row is
 * tapped. In login mode "1" it then opens MainActivity, flags the circle screen to reload, saves
 * the city name and closes the picker. Any other mode hands the community id to
 * saveLastVisitedCommunity instead.
 */
package com.sydatro.hwj_1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.activity.circle.CircleFragmentActvity;

class CommunityItemClickListener implements AdapterView.OnItemClickListener {
	final CommunityChooseActivity activity;
	
	CommunityItemClickListener(CommunityChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// position indexes communities directly, so that list must match the adapter's row order.
		HuiWanJiaApplication.saveCompany(activity.communities.get(position).getCommunityId(),activity.communities.get(position).getCommunityName(),activity.communities.get(position).getBuildingId());
		
		HuiWanJiaApplication.saveComNum(activity.communities.get(position).getCommunityNumber());
		System.out.println("=====com_num============"+HuiWanJiaApplication.getStringPref("com_num"));
		HuiWanJiaApplication.saveCityId(activity.cityId);
		// loginMode is a static that LoginClickListener sets: "1" after skipping login, and "0"
		// after logging in or registering.
		if(LoginActivity.loginMode.equals("1")) {
			Intent intent = new Intent(activity, MainActivity.class); 
  	        activity.startActivity(intent); 
  	        
  	        CircleFragmentActvity.shouldReload = true;
			HuiWanJiaApplication.saveCityName(activity.cityName);
			activity.finish();
  	        
		} else {
			activity.saveLastVisitedCommunity(activity.communities.get(position).getCommunityId());
		}
	}
	
	
	
}
