/*
 * Opens the profile screen for a tapped fan, passing the fan's member number as the "id" extra;
 * tapping the signed-in member's own row does nothing.
 */
package com.sydatro.hwj_1.activity.me.fans;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.activity.circle.CircleDataHeActivity;
import com.sydatro.hwj_1.model.PersonInfo;

class FansItemClickListener implements AdapterView.OnItemClickListener {
	final MyFansActivity activity;
	FansItemClickListener(MyFansActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An id of -1 marks a row with no backing item, such as a header or footer. Every other id
		// indexes the adapter directly.
		if (id != -1) {
			PersonInfo person = (PersonInfo) activity.adapter.getItem((int) id);
			if (!person.getName().equals(
					HuiWanJiaApplication.getStringPref("member_no"))) {
				Intent intent = new Intent(activity,
						CircleDataHeActivity.class);
				intent.putExtra("id", person.getName());
				activity.startActivity(intent);
			}

		}			
	}
	

}
