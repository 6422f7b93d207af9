/*
 * Back controls finish the fans screen, and a row's follow_action control follows that fan back.
 */
package com.sydatro.hwj_1.activity.me.fans;

import android.view.View;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.PersonInfo;

class FansClickListener implements View.OnClickListener {
	
	final MyFansActivity activity;
	
	FansClickListener(MyFansActivity activity){
		this.activity=activity;
	}
	

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.back_layout:
		case R.id.concern_back_button:
			activity.finish();
			break;
		case R.id.follow_action:
			activity.selectedPosition=(Integer)clickView.getTag();
			// Rows whose is_friend value is "1" are already followed, so the tap sends nothing.
			// Otherwise the tagged row index is kept so onAfterUIRun can mark that row.
			if(!((PersonInfo) activity.items.get(activity.selectedPosition)).getIncome().equals("1")){
				activity.followMember(((PersonInfo) activity.items.get(activity.selectedPosition))
						.getName());
			}
			
			break;
		}
	}

}
