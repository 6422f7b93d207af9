/*
 * Handles clicks on the phone search results. Tapping a result's invite control acts on the
 * TagInfo stored as that view's tag, with the activity's action choosing the call. Tapping the row
 * opens the other member's profile.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.TagInfo;

/**
 * 查看手机号结果-点击事件监听
 * 
 * 
 */
class MeLookResultClickListener implements View.OnClickListener {

	final MeLookResultActivity activity;

	MeLookResultClickListener(final MeLookResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		/**
		 * 返回
		 */
		case 2131230740:
		case 2131230828:
			activity.finish();
			break;

		/**
		 * 邀请用户
		 */
		case R.id.adapter_focus_invite_container:
			// The row's TagInfo must be set as this view's tag for the cast and the checks below.
			activity.currentMember = (TagInfo) v.getTag();
			if (activity.action.equals("member")) {
				// Member and tenant invites go out only when getOwner is 0, passing 0 for a member
				// and 1 for a tenant.
				if (activity.currentMember.getOwner().equals("0")) {
					activity.inviteMember("0");
				}
			} else if (activity.action.equals("tenant")) {
				if (activity.currentMember.getOwner().equals("0")) {
					activity.inviteMember("1");
				}
			} else if (activity.action.equals("invite")) {
				if (activity.currentMember.getTag().equals("0")) {//添加关注
					activity.attentionMember();
				}
			}
			break;

		/**
		 * 列表点击跳转
		 */
		case R.id.adapter_focus_invite_item_container:
			Intent it2 = new Intent(activity, TainformationActivity.class);
			it2.putExtra("otherMemberId", activity.otherMemberNo);
			activity.startActivity(it2);
			break;
		default:
			break;
		}
	}
}
