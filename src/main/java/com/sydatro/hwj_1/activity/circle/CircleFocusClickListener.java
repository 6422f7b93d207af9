/*
 * Handles taps on the follow list screen. The back button and the outer layout finish the
 * activity. A contact action acts only on the text of the row's label, and no request is sent from
 * here.
 */
package com.sydatro.hwj_1.activity.circle;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.sydatro.hwj_1.R;

class CircleFocusClickListener implements OnClickListener{
	final CircleFocusActivity activity;

	CircleFocusClickListener(CircleFocusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.focus_back_button:
		case R.id.main_layout:
			activity.finish();
			break;
		case R.id.contact_action:
			TextView cancleFocus = (TextView) v.findViewById(R.id.contactText);
			TextView focusImage = (TextView) v.findViewById(R.id.contactIcon);// 是否选中（背景图片)
			// When the label reads "取消关注", the row index from the tag is stored in selectedIndex,
			// a toast shows that index, and the adapter is refreshed. The label itself is left
			// unchanged.
			if (cancleFocus.getText().equals("取消关注")) {
				activity.selectedIndex = (Integer) v.getTag();
				Toast.makeText(activity, "刪除的item的position是：" + activity.selectedIndex, Toast.LENGTH_SHORT).show();
				activity.adapter.notifyDataSetChanged();
			}
			// A "关注" label is switched locally to "已关注" with the guanzhu_button background.
			// Because that new text matches neither check, a second tap does nothing.
			if (cancleFocus.getText().equals("关注")) {
				cancleFocus.setText("已关注");
				focusImage.setBackgroundResource(R.drawable.guanzhu_button);
			}
			break;
		}
	}

}
