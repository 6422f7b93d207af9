/*
 * Handles clicks on the certification preview. Back finishes it, and the modify button replaces it
 * with a new HouseHeadCertificationActivity. The camera and gallery ids launch those sources with
 * request codes 11 and 12, then dismiss the photo picker.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 事件监听
 */
class HouseHeadPreViewClickListener implements View.OnClickListener{
	HouseHeadCertificationPreViewActivity activity;
	
	HouseHeadPreViewClickListener(HouseHeadCertificationPreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131230740:
			//返回
			activity.finish();
			break;
		case 2131230879:
			//修改提交凭证
			activity.finish();
			Intent intent = new Intent(activity, HouseHeadCertificationActivity.class);
			activity.startActivity(intent);
			break;
			
		case 2131231292:
			//从相机获取
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			activity.startActivityForResult(openCameraIntent, 11);
			activity.photoPicker.dismiss();
			break;
		case 2131231293:
			//从本地获取
			Intent getLocalIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(getLocalIntent, 12);
			activity.photoPicker.dismiss();
			break;

		default:
			break;
		}
	}
}
