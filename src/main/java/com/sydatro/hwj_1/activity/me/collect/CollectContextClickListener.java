/*
 * Handles clicks on CollectContextActivity's title bar, list rows and phone popup by view id,
 * reading and setting the activity's package-visible fields.
 */
package com.sydatro.hwj_1.activity.me.collect;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ExtendedProfile;

class CollectContextClickListener implements View.OnClickListener {
	final CollectContextActivity activity;

	CollectContextClickListener(CollectContextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// Needs selectedItem already set by a list_item_ln tap: it reports the call with the shop
		// id, then dials the stored telephone with ACTION_CALL.
		case R.id.message_text:
			activity.callServicePhone(activity.selectedItem.getRegion());
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + activity.selectedItem.getJob()));
			activity.startActivity(intent);

			break;

		case R.id.list_item_ln:
			// The row view's tag holds its ExtendedProfile, whose telephone becomes the popup
			// message.
			activity.selectedItem = (ExtendedProfile) view.getTag();
			activity.moreMenu.setMessage(activity.selectedItem.getJob());
			activity.moreMenu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.des:
			if (this.activity.listType == 1) {
				// The tag holds the row index, stored first so the "delete" reply removes the same
				// row; notices send id, circum info region, posts income.
				activity.selectedNoticeIndex = (Integer) view.getTag();
				activity.cancelCollect("COLLECT_NOTICE",
						((ExtendedProfile) activity.noticeAdapter.getItems()
								.get(activity.selectedNoticeIndex)).getId());
			} else if (this.activity.listType == 2) {
				activity.selectedCommunityIndex = (Integer) view.getTag();
				activity.cancelCollect(
						"COLLECT_COMMUNITY_CIRCUM_INFO",
						((ExtendedProfile) activity.communityAdapter
								.getItems().get(
										activity.selectedCommunityIndex))
								.getRegion());
			} else if (this.activity.listType == 3) {
				activity.selectedPostIndex = (Integer) view.getTag();
				activity.cancelCollect("COLLECT_POST",
						((ExtendedProfile) activity.postAdapter.getItems().get(
								activity.selectedPostIndex)).getIncome());
			}

			break;
		case R.id.linearlayout_top_back:
		case R.id.texttitlebar_back_button:
			// Result 5 makes the module list reload.
			activity.setResult(5);
			activity.finish();
			break;

		}
	}
}
