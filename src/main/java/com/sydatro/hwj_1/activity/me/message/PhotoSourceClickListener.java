package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydatro.hwj_1.R;

class PhotoSourceClickListener implements OnClickListener {
	final ApplyForMemberActivity activity;

	PhotoSourceClickListener(ApplyForMemberActivity applyForMemberActivity) {
		this.activity = applyForMemberActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_first_button:// 拍照
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			activity.startActivityForResult(intent, 11);
			activity.pickDialog.dismiss();
			break;
		case R.id.popup_second_button:// 从相册中选择
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 12);
			activity.pickDialog.dismiss();
			break;
		}
	}
}
