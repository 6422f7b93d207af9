package com.sydatro.hwj_1.activity.circle;

import android.view.View;
import android.view.View.OnClickListener;

import com.sydatro.hwj_1.R;

class CircleFansClickListener implements OnClickListener{

	final CircleFansActivity activity;
	

	CircleFansClickListener(CircleFansActivity activity) {
		this.activity  = activity;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.fans_back:
			activity.finish();
			break;
		case R.id.left_text:
			activity.finish();
			break;
		case R.id.attention_layout:
			// The row index comes from the tag and is stored on the activity before the request.
			// Rows whose income is "1" send no follow request.
			activity.position = (Integer) view.getTag();
			if(!activity.fansList.get(activity.position).getIncome().equals("1")){
			activity.attentionMember(activity.fansList.get(activity.position).getName());
			}
			break;
		
		}	
	}
}
