/*
 * Lets an invited user confirm a bind to a householder whose details come in the launching Intent.
 * The user picks an ID card photo from the camera or the gallery through a popup. onActivityResult
 * saves the photo and stores its path in idCardPath, and that path gates submission. Submit starts
 * ApplyUploadThread, and submitRequest performs the upload and reports through resultHandler: what
 * 1 carries the server reply, 2 means failure.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.upload.BitmapUtils;
import com.sydatro.hwj_1.upload.HttpUploader2;
import com.sydatro.hwj_1.upload.UploadFile;
import com.sydatro.hwj_1.view.base.LoadingDialog;
import com.sydatro.hwj_1.view.base.ThreeButtonPopupWindow2;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 家庭成员邀请：查看户主信息，上传身份证正面后提交绑定申请
 */
public class ApplyForMemberActivity extends BaseActivity implements View.OnClickListener {
	LoadingDialog loadingDialog;
	ThreeButtonPopupWindow2 pickDialog;
	private ImageView idCardImage;
	/**
	 * Stays null until a photo has been chosen and saved; submit refuses to start while it is
	 * null.
	 */
	private String idCardPath;
	/**
	 * The launching Intent, kept so submitRequest can read the ids it sends.
	 */
	private Intent extras;
	private Handler resultHandler = new ApplyResultHandler(this);

	/**
	 * Blocking: HttpUploader2.upload returns the server response directly, so this must run on a
	 * worker thread. It hands exactly one message to resultHandler.
	 */
	final void submitRequest() {
		Message msg = new Message();
		try {
			JSONObject obj = new JSONObject();
			obj.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			obj.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			obj.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			obj.put("householder_no", extras.getStringExtra("householder_no"));
			obj.put("bind_member_no", extras.getStringExtra("bind_member_no"));
			obj.put("relation", extras.getStringExtra("relation"));
			obj.put("invite_record_no", extras.getStringExtra("invite_record_no"));
			obj.put("realName", HuiWanJiaApplication.getStringPref("RealName"));
			obj.put("mobile", HuiWanJiaApplication.getStringPref("mobile"));
			Map<String, String> form = new HashMap<String, String>();
			form.put("jsonStr", obj.toString());
			List<UploadFile> files = new ArrayList<UploadFile>();
			// The file name is the path from its last slash, slash included. For example,
			// /sdcard/a/b.jpg gives /b.jpg. A path without a slash throws here and becomes failure
			// 2.
			files.add(new UploadFile(idCardPath.substring(idCardPath.lastIndexOf("/")), idCardPath, "image/jpeg"));
			String result = HttpUploader2.upload(
					"https://203.0.113.10:8888/sns/ManageMemberAppController.do?submitRequest&&", form, files);
			// Only the literal "-1" maps to 2. Every other result, null included, is sent as 1
			// with the result as obj.
			msg.what = "-1".equals(result) ? 2 : 1;
			msg.obj = result;
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception obj stays null.
			msg.what = 2;
		}
		// This is reached on every path, so each submit produces one handler message.
		resultHandler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or empty result leaves the current photo and path untouched.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap photo = null;
		// Request code 11 is the camera, whose small Bitmap comes in the "data" extra.
		if (requestCode == 11 && data.getExtras() != null) {// 相机
			photo = data.getExtras().getParcelable("data");
			new ApplyEmptyThread(this).start();
		} else if (requestCode == 12) {// 相册
			Uri uri = data.getData();
			// For the gallery, the content Uri is resolved to a file path through the MediaStore
			// DATA column.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
			// With no cursor, or no row or path, the photo stays unchanged.
			if (cursor == null) {
				return;
			}
			String path = null;
			try {
				if (cursor.moveToFirst()) {
					path = cursor.getString(cursor.getColumnIndex(proj[0]));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The close sits in finally so the cursor is released even when reading fails.
				cursor.close();
			}
			if (path == null) {
				return;
			}
			// The gallery image is decoded from its path and scaled before saving. The camera
			// Bitmap is saved as received.
			photo = BitmapUtils.scale(BitmapFactory.decodeFile(path), 500, 350);
			new ApplyNoopThread(this).start();
		}
		if (photo != null) {
			// The returned path is what submit uploads, and the preview shows the same bitmap.
			idCardPath = BitmapUtils.saveBitmap(photo);
			idCardImage.setImageBitmap(photo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_for_member_photo:
			pickDialog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.apply_for_member_submit:
			// Without a saved photo no request is made; only a prompt is shown.
			if (idCardPath != null) {
				loadingDialog.show();
				new ApplyUploadThread(this).start();
			} else {
				ToastUtils.showTextToast(this, "请上传身份证正面");
			}
			break;
		default:
			// Any other registered click, here the header back view, closes the page.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_for_member_layout);
		// The Intent is kept in a field because submitRequest reads its ids later, from another
		// thread.
		extras = getIntent();
		((TextView) findViewById(R.id.apply_for_member_name)).setText(extras.getStringExtra("name"));
		((TextView) findViewById(R.id.apply_for_member_sex_age)).setText(extras.getStringExtra("sex")
				+ "  " + extras.getStringExtra("age"));
		((TextView) findViewById(R.id.apply_for_member_address)).setText(extras.getStringExtra("address"));
		((TextView) findViewById(R.id.apply_for_member_self)).setText(HuiWanJiaApplication.getStringPref("RealName")
				+ "  " + HuiWanJiaApplication.getStringPref("mobile"));
		new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(3)).loadImage(
				(ImageView) findViewById(R.id.apply_for_member_head), 120, 120,
				"https://203.0.113.10:8888/sns/" + extras.getStringExtra("head_pic"));
		idCardImage = (ImageView) findViewById(R.id.apply_for_member_idcard);
		loadingDialog = LoadingDialog.create(this);
		pickDialog = new ThreeButtonPopupWindow2(this, new PhotoSourceClickListener(this));
		findViewById(R.id.activity_header_layout_back_view).setOnClickListener(this);
		findViewById(R.id.apply_for_member_photo).setOnClickListener(this);
		findViewById(R.id.apply_for_member_submit).setOnClickListener(this);
	}
}
