/*
 * Opens the profile screen for a tapped followed member, passing the member's number as the "id"
 * extra, except for the signed-in member's own row.
 */
package com.sydatro.hwj_1.activity.me.fans;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.activity.circle.CircleDataHeActivity;
import com.sydatro.hwj_1.model.PersonInfo;

class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	final MyAttentionActivity activity;
	AttentionItemClickListener(MyAttentionActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows with id -1 have no backing item, such as header or footer rows, and are ignored.
		// Every other id is used directly as an index into the adapter.
		if (id != -1) {
			PersonInfo person = (PersonInfo) activity.adapter.getItem((int) id);
			if (!person.getName().equals(
					HuiWanJiaApplication.getStringPref("member_no"))) {
				Intent intent = new Intent(activity,
						CircleDataHeActivity.class);
				intent.putExtra("id", person.getName());
				Log.e("test", "关注的member_id" + person.getName());
				activity.startActivity(intent);
			}

		}			
	}
	

}
