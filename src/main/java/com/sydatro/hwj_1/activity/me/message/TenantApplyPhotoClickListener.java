/*
 * Handles the photo popup for the tenant application. The first button starts the camera with
 * request code 11 and the second opens the gallery picker with code 12; both dismiss the popup.
 * The results come back to the activity under these codes.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.sydatro.hwj_1.R;

class TenantApplyPhotoClickListener implements
		android.view.View.OnClickListener {

	final TenantApplyForMemberActivity activity;

	TenantApplyPhotoClickListener(
			TenantApplyForMemberActivity applyForMemberActivity) {
		activity = applyForMemberActivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.popup_first_button:
			Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			activity.startActivityForResult(in, 11);
			activity.photoPopup.dismiss();
			break;
		case R.id.popup_second_button:
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 12);
			activity.photoPopup.dismiss();
			break;
		default:
			break;
		}
	}

}
