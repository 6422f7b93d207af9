/*
 * Finishes the district detail activity when its back layout or back button is clicked; clicks
 * from any other view fall through and do nothing.
 */
package com.sydatro.hwj_1.activity.me.district;

import android.view.View;

import com.sydatro.hwj_1.R;

class DistrictClickListener implements View.OnClickListener {
	final DistrictContextActivity activity;
	
	DistrictClickListener(DistrictContextActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
		case R.id.back_button:
			activity.finish();
			break;

		default:
			break;
		}


	}

}
