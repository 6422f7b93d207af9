/*
 * Routes taps on the invite-message screen to the activity: closing it, deleting an invite,
 * accepting an invite directly, or opening an apply screen. Each row view carries its list
 * position as an Integer tag, which is used to read the matching UserProfile from the activity's
 * messages list.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.UserProfile;

class InviteMessageClickListener implements android.view.View.OnClickListener {

	final InviteMessageActivity activity;

	InviteMessageClickListener(InviteMessageActivity inviteMessageActivity) {
		activity = inviteMessageActivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_more_layout:
			activity.finish();
			break;
		case R.id.action_button:
			// The tag must be an Integer position set on the row. It is stored in
			// activity.position and then read back to find the invite record number to delete.
			activity.position = (Integer) view.getTag();
			activity
					.deleteInviteMessage(((UserProfile) activity.messages
							.get(activity.position)).getInviteRecordNo());
			break;
		case R.id.adapter_friend_request_status_button:
			int pos = (Integer) view.getTag();
			UserProfile user = (UserProfile) activity.messages.get(pos);
			// For relation "0" the invite is accepted directly: the tapped TextView is kept in
			// activity.agreeButton before bindHouseholder runs, so the activity can still reach
			// that button. Other relations open the tenant apply screen unless the status is "1".
			if (user.getRelation().equals("0")) {
				activity.agreeButton = (TextView) view;
				activity.bindHouseholder(user);
			} else if (!user.getStatus().equals("1")) {
				Intent i = new Intent(activity,
						TenantApplyForMemberActivity.class);
				i.putExtra("hostMember_no", user.getHouseholderNo());
				i.putExtra("relation", user.getRelation());
				i.putExtra("invite_record_no", user.getInviteRecordNo());
				activity.startActivity(i);
			}
			break;
		case R.id.adapter_friend_request_container:
			Log.d("message", "整个item的点击事件===========================>");
			int pos2 = (Integer) view.getTag();
			UserProfile user2 = (UserProfile) activity.messages.get(pos2);
			// Whole-row taps do nothing for rows whose status is "1". Otherwise only relation "0"
			// rows open ApplyForMemberActivity, with the profile passed as extras.
			if (user2.getStatus().equals("1"))
				break;
			if (user2.getRelation().equals("0")) {
				Intent intent = new Intent(activity,
						ApplyForMemberActivity.class);
				intent.putExtra("name", user2.getName());
				intent.putExtra("sex", user2.getSex());
				intent.putExtra("age", user2.getAge());
				intent.putExtra("address", user2.getAddress());
				intent.putExtra("head_pic", user2.getHeadPic());
				intent.putExtra("invite_record_no", user2.getInviteRecordNo());
				intent.putExtra("bind_member_no", user2.getBindMemberNo());
				intent.putExtra("householder_no", user2.getHouseholderNo());
				intent.putExtra("relation", user2.getRelation());
				activity.startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
}
