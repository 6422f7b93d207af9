/*
 * Handles taps on the circle home screen. The title bar closes it. The publish button opens the
 * post editor with type "main", but only when "member_no" is set. A category tile opens
 * AllActivity for the KeyValueItem stored in its tag.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.KeyValueItem;
import com.windwolf.common.utils.ToastUtils;

class CircleFragmentClickListener implements OnClickListener{
	
	final CircleFragmentActvity activity;

	CircleFragmentClickListener(CircleFragmentActvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// This default intent is replaced in each branch that starts an activity; the branches
		// that start nothing leave it unused.
		Intent intent = new Intent();
		switch (view.getId()){
		case R.id.title_bar_wrapper:
			activity.finish();
			break;
		case R.id.publish_button:
			
			if (TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))) {
				ToastUtils.showTextToast(activity, "你需要登录后才能发帖子！");				
			} else {
				intent = new Intent(activity, CirclePublishPostActivity.class);  
				intent.putExtra("type", "main");
				activity.startActivity(intent);
			}

			break;
		case R.id.imageListLayout:
			// The tile's tag must be a KeyValueItem. Its key is sent as "id" and its value as
			// "title".
			KeyValueItem typeItem = (KeyValueItem) view.getTag();
			intent = new Intent(activity, AllActivity.class);
			intent.putExtra("id", typeItem.getKey());
			intent.putExtra("title", typeItem.getValue());
			activity.startActivity(intent);
			break; 
		}
	}

}
