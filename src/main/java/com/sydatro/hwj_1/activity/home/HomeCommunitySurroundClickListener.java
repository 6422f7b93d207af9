/*
 * Keeps a reference to HomeCommunitySurroundActivity; its onClick reads the clicked view's id and
 * takes no other action.
 */
package com.sydatro.hwj_1.activity.home;

import android.view.View;

class HomeCommunitySurroundClickListener implements View.OnClickListener {
	
	final HomeCommunitySurroundActivity activity;

	HomeCommunitySurroundClickListener(HomeCommunitySurroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.getId();
		
	}

}
