/*
 * Item click listener that holds the invite-message activity. onItemClick is empty, so row taps
 * routed here have no effect.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.view.View;
import android.widget.AdapterView;

class InviteMessageItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final InviteMessageActivity activity;

	InviteMessageItemClickListener(InviteMessageActivity inviteMessageActivity) {
		activity = inviteMessageActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
