/*
 * Handles clicks on the public repair screen and its popups by reading and changing fields of
 * ThePublicServiceActivity directly. It closes the screen, asks the activity to load the repair
 * explanation or phone, dials repairPhone, checks and submits the form, opens the camera or
 * gallery, and removes or replaces a picked image. A submission without an image calls
 * submitRepair on the main thread. One with an image shows the progress dialog and hands
 * uploadRepair to PublicServiceSubmitThread; PublicServiceHandler dismisses the dialog when a
 * result message arrives.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;

class PublicServiceClickListener implements View.OnClickListener{

	final ThePublicServiceActivity activity;

	PublicServiceClickListener(ThePublicServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// One Intent serves the dial case; the camera and gallery cases replace it with their own.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.headerView:
			activity.finish();
			break;
		case R.id.layout_:
			activity.requestRepairExplain();
			break;
		case R.id.rootView:
			activity.requestRepairPhone();
			break;
		case R.id.message_text:
			// ACTION_CALL dials at once without a dialer screen, which Android allows only with
			// the CALL_PHONE permission.
			intent.setAction("android.intent.action.CALL");
			intent.setData(Uri.parse("tel:" + activity.repairPhone));
			activity.startActivity(intent);
			activity.phonePopup.dismiss();
			break;
		case R.id.btn_submit:
			// Both checks use trimmed text, so a title of "   " is rejected, but the untrimmed
			// text is what gets submitted.
			if (TextUtils.isEmpty(activity.titleEdit.getText().toString().trim())) {
				ToastUtils.showTextToast(activity,"请填写报修标题！");
				return;
			}
			if (TextUtils.isEmpty(activity.descriptionEdit.getText().toString().trim())) {
				ToastUtils.showTextToast(activity,"请填写报修内容！");
				return;
			}
			// No picked image means a text-only submit; it returns before the progress dialog is
			// shown.
			if (activity.currentImagePath == null) {
				activity.submitRepair(activity.titleEdit.getText().toString(),
						activity.descriptionEdit.getText().toString());
				return;
			}
			// The dialog is shown before the thread starts so it is up before the handler can
			// dismiss it.
			activity.progressDialog.show();
			new PublicServiceSubmitThread(this).start();
			break;
		case R.id.popup_first_button:
			// The camera writes to photoUri.
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,activity.photoUri);
			activity.startActivityForResult(intent, ThePublicServiceActivity.CAMERA_REQUEST_CODE);
			activity.selectedView.dismiss();
			break;
		case R.id.popup_second_button:
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
			activity.startActivityForResult(intent, ThePublicServiceActivity.GALLERY_REQUEST_CODE);
			activity.selectedView.dismiss();
			break;
		case R.id.option1_button:
			// Removes the same index from imagePaths and displayImages so the two lists stay
			// aligned; editIndex comes from the long-click listener.
			activity.imagePaths.remove(activity.editIndex);
			activity.displayImages.remove(activity.editIndex);
			activity.imageAdapter.setImagePaths(activity.displayImages);
			activity.imageAdapter.notifyDataSetChanged();
			activity.selectedType.dismiss();
			break;
		case R.id.option2_button:
			// Sets replaceMode to 1 before reopening the image source popup; the add cell sets it
			// to 0, which lets the activity tell a replacement from an addition.
			activity.replaceMode = 1;
			activity.selectedType.dismiss();
			activity.selectedView.showAtLocation(activity.headerLayout,Gravity.CENTER, 0, 0);
			break;
		case R.id.confirm_button:
			activity.helper.dismiss();
			activity.finish();
			break;
		default:
			break;
		}
	}
}
