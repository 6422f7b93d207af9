/*
 * Routes clicks on the change-community screen: back finishes it, the add button opens
 * CommunityChooseActivity with the action "chang_community", and the agree button deletes a
 * community entry.
 */
package com.sydatro.hwj_1.activity.home;

import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.CommunityChooseActivity;
import com.sydatro.hwj_1.model.HintInfo;

class HomeChangeCommunityClickListener implements View.OnClickListener {
	
		final HomeChangeCommunityActivity activity;
		Intent intent = null;
		
		HomeChangeCommunityClickListener(HomeChangeCommunityActivity activity) {
			this.activity = activity;
			
		}
		

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.home_change_community_back:
				
				activity.finish();
				break;
			case R.id.home_add_community:
				intent = new Intent(activity, CommunityChooseActivity.class);
				intent.setAction("chang_community");
				activity.startActivity(intent);
				
				break;
			case R.id.agree_button:
				
				// The agree button carries its HintInfo as a tag; its title is stored as
				// selectedCommunityNo before deleteCommunityLog runs with that same title.
				HintInfo info = (HintInfo)v.getTag();
				
				activity.selectedCommunityNo = info.getTitle();
				activity.deleteCommunityLog(info.getTitle());
				break;
			}
			
		}

	}
