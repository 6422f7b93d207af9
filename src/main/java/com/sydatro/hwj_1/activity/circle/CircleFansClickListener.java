/*
 * Handles taps on the fans screen. The back button and the outer layout both finish the activity.
 * The follow action reads the row index from the view's tag.
 */
package com.sydatro.hwj_1.activity.circle;

import android.view.View;
import android.view.View.OnClickListener;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.PersonInfo;

class CircleFansClickListener implements OnClickListener{

	final CircleFansActivity activity;
	

	CircleFansClickListener(CircleFansActivity activity) {
		this.activity  = activity;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back_button:
			activity.finish();
			break;
		case R.id.main_layout:
			activity.finish();
			break;
		case R.id.follow_action:
			// The index is stored in activity.position before the request. Rows whose getIncome is
			// "1" are skipped, and any other row passes its name to attentionMember.
			activity.position = (Integer) view.getTag();
			if(!((PersonInfo) activity.fansList.get(activity.position)).getIncome().equals("1")){
			activity.attentionMember(((PersonInfo) activity.fansList.get(activity.position)).getName());
			}
			break;
		
		}	
	}
}
