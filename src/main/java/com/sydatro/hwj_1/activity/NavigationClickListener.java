/*
 * Any click on a view using this listener opens LoginActivity and finishes the navigation screen,
 * so Back does not return to it.
 */
package com.sydatro.hwj_1.activity;

import android.content.Intent;
import android.view.View;

class NavigationClickListener implements View.OnClickListener {
	final NavigationActivity activity;
	
	NavigationClickListener(NavigationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
