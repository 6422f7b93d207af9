/*
 * Handles taps on the post editor: closing, submitting, choosing a category, picking a photo
 * source, and the per-image dialog. Submitting goes straight to publishPost when no image is
 * chosen. Otherwise it shows loadingDialog and runs uploadPost on a PublishImageThread, off the UI
 * thread. PublishPostHandler dismisses that same loadingDialog when it handles a message.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydatro.hwj_1.R;

class CirclePublishClickListener implements OnClickListener{

	final CirclePublishPostActivity activity;

	CirclePublishClickListener(CirclePublishPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()){
		case R.id.title_bar_wrapper:
		case R.id.back_button:
			activity.finish();
			break;
		case R.id.submit_layout:
		case R.id.submit_button:
			// A null imagePath means no image was picked, so nothing needs uploading before the
			// post is published.
			if(activity.imagePath==null){
				activity.publishPost();
			}else{
				activity.loadingDialog.show();
				new PublishImageThread(this).start();
			}
			break;
		case R.id.type_layout:
			intent = new Intent(activity, CircleClassChooseActivity.class);
			// Request code 1 is shared by this category chooser and the camera case below; the
			// gallery pick uses 2.
			activity.startActivityForResult(intent, 1);
			break;
		case R.id.popup_first_button:
			/*android.provider.MediaStore.ACTION_IMAGE_CAPTURE = "android.media.action.IMAGE_CAPTURE"*/
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			/*
			* 指定调用相机拍照后保存的路径 设置了这句以后，你通过data.getData()得到的就会是null,
			* 不指定的话，你可以用 Uri uri = data.getData() 得到图片的uri
			*/
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
			activity.startActivityForResult(intent, 1);
			activity.imageMenu.dismiss();
			break;
		case R.id.popup_second_button:
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 2);
			activity.imageMenu.dismiss(); 
			break;
		case R.id.option1_button:
			// The same pendingIndex is removed from both uploadPaths and previewList, so the two
			// lists stay aligned. That index is set by PublishItemLongClickListener when the
			// dialog opens.
			activity.uploadPaths.remove(activity.pendingIndex);
			activity.previewList.remove(activity.pendingIndex);
			activity.imageAdapter.setImagePaths(activity.previewList);
			activity.imageAdapter.notifyDataSetChanged();
			activity.pickerDialog.dismiss();
			break;
		case R.id.option2_button:
			// Sets deleteMode to 1, then reopens the camera/gallery menu centred over backButton.
			activity.deleteMode = 1;
			activity.pickerDialog.dismiss();
			activity.imageMenu.showAtLocation(activity.backButton, Gravity.CENTER, 0, 0);
			break;
		}
	}

}
