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
			case R.id.title_back_button:
				
				activity.finish();
				break;
			case R.id.join_new_community_button:
				intent = new Intent(activity, CommunityChooseActivity.class);
				intent.setAction("chang_community");
				activity.startActivity(intent);
				
				break;
			case R.id.info_collect_layout:
				
				HintInfo info = (HintInfo)v.getTag();
				
				activity.selectedCommunityNo = info.getTitle();
				activity.deleteCommunityLog(info.getTitle());
				break;
			}
			
		}

	}
