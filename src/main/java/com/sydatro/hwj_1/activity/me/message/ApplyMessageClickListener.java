package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.UserProfile;

class ApplyMessageClickListener implements OnClickListener {
	final ApplyMessageActivity activity;

	ApplyMessageClickListener(ApplyMessageActivity applyMessageActivity) {
		this.activity = applyMessageActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_header_layout_back_view:
			activity.finish();
			break;
		case R.id.item_status_view:
			activity.selectedPosition = (Integer) v.getTag();
			activity.deleteMessage(((UserProfile)activity.messages
					.get(activity.selectedPosition)).getEducation());
			break;
		case R.id.item_agreen:
			int i = ((Integer) v.getTag()).intValue();
			UserProfile userProfile = (UserProfile)  activity.messages.get(i);
			if(!userProfile.getCompany().equals("1")){
				Intent intent = new Intent(activity, ApplyDetailActivity.class);
				intent.putExtra("name", userProfile.getName());
				intent.putExtra("sex", userProfile.getSex());
				intent.putExtra("age", userProfile.getAge());
				intent.putExtra("address", userProfile.getCity());
				intent.putExtra("head_pic", userProfile.getHeadPic());
				intent.putExtra("invite_record_no", userProfile.getEducation());
				intent.putExtra("bind_member_no", userProfile.getDistrict());
				intent.putExtra("householder_no", userProfile.getZipCode());
				intent.putExtra("relation", userProfile.getJob());
				activity.startActivity(intent);
			}
			

			break;
		}
	}
}
