/*
 * Drives the home-owner certification form: each clicked view id either finishes the screen, opens
 * the photo picker, or starts another activity for a result. Request codes 1 to 4, 11 and 12 keep
 * those results apart. Building, unit and room are chosen in that order, and each step passes on
 * the previous choice's code or id. Submitting needs a chosen image; it shows the loading dialog
 * and runs uploadCertification on a HouseHeadUploadThread, off the UI thread.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.sydatro.hwj_1.activity.me.service.BuildingSelectActivity;
import com.sydatro.hwj_1.activity.me.service.PublicEditActivity;
import com.windwolf.common.utils.ToastUtils;

class HouseHeadCertificationClickListener implements View.OnClickListener{
	HouseHeadCertificationActivity activity;
	
	HouseHeadCertificationClickListener(HouseHeadCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131230740:
			//返回
			activity.finish();
			break;
		case 2131230762://点击图片.
			activity.photoPicker.showAtLocation(activity.avatarImage, Gravity.BOTTOM, 0, 0);
			break;
		case 2131230789://填写真实姓名
			Intent intent2 = new Intent(activity, PublicEditActivity.class);
			intent2.putExtra("flag", "real_name");
			intent2.putExtra("content", activity.realNameText.getText().toString());
			// Request code 4 returns the edited real name, and the current text is passed so the
			// editor starts from it.
			activity.startActivityForResult(intent2, 4);
			break;
		case 2131230869: {
			//点击了楼宇
			Intent intent = new Intent(activity, BuildingSelectActivity.class);
			intent.putExtra("type", "buildings");
			activity.startActivityForResult(intent, 1);
			break;
		}
		case 2131230871:
			// 请选择楼宇以后，才能选择
			if (!TextUtils.isEmpty(activity.buildName)) {
				// 可以选择
				Intent intent = new Intent(activity, BuildingSelectActivity.class);
				intent.putExtra("type", "chambers");
				// The unit list is narrowed by the code of the chosen building.
				intent.putExtra("param", activity.buildCode);

				activity.startActivityForResult(intent, 2);
			} else {
				ToastUtils.showTextToast(activity, "请先选择楼栋");

			}
			break;

		case 2131230873:

			// 请选择单元以后，才能选择
			if (!TextUtils.isEmpty(activity.chamberName)) {
				// 可以选择
				Intent intent = new Intent(activity,
						BuildingSelectActivity.class);
				intent.putExtra("type", "rooms");
				intent.putExtra("param", activity.chamberId);
				// Rooms need both the chosen unit id and the building code.
				intent.putExtra("build_code", activity.buildCode);

				activity.startActivityForResult(intent,3);

			} else {
				ToastUtils.showTextToast(activity, "请先选择单元");

			}

			break;
		case 2131231292:
			//从相机获取
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			activity.startActivityForResult(openCameraIntent, 11);
			// The picker is dismissed after the camera activity is launched; camera results come
			// back under code 11 and gallery results under 12.
			activity.photoPicker.dismiss();
			break;
		case 2131231293:
			//从本地获取
			Intent getLocalIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(getLocalIntent, 12);
			activity.photoPicker.dismiss();
			break;
		case 2131231113://上传证书
			if (activity.imagePath!=null) {
				//弹出提示框
				activity.loadingDialog.show();
				// HouseHeadCertificationHandler dismisses this dialog on any message it handles.
				new HouseHeadUploadThread(this).start();
			}else {
				ToastUtils.showTextToast(activity, "请上传购房凭证");
			}
			break;

		default:
			break;
		}
	}
	
}
