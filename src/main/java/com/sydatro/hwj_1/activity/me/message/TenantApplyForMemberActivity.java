package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.me.service.PublicEditActivity;
import com.sydatro.hwj_1.upload.BitmapUtils;
import com.sydatro.hwj_1.upload.HttpUploader2;
import com.sydatro.hwj_1.upload.UploadFile;
import com.sydatro.hwj_1.view.base.LoadingDialog;
import com.sydatro.hwj_1.view.base.ThreeButtonPopupWindow2;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//租户邀请
public class TenantApplyForMemberActivity extends BaseActivity implements
		OnClickListener {

	private RelativeLayout backLayout;

	private LinearLayout realNameLayout;

	private LinearLayout phoneLayout;

	private TextView realNameText;

	private TextView phoneText;

	private ImageView avatarView;

	private ImageView idCardImage;

	private Button submitButton;

	private Uri photoUri;

	private String uploadResult;

	private String idCardPath;

	private String realNameValue;

	private String phoneValue;

	private String hostMemberNo;

	private String relation;

	LoadingDialog loadingDialog;

	ThreeButtonPopupWindow2 photoPopup;

	private String inviteRecordNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_apply_information);
		backLayout = (RelativeLayout) findViewById(R.id.activity_header_layout_back_view);
		realNameLayout = (LinearLayout) findViewById(R.id.me_apply_information_layout1);
		phoneLayout = (LinearLayout) findViewById(R.id.me_apply_information_layout3);
		realNameText = (TextView) findViewById(R.id.me_apply_information_content1);
		phoneText = (TextView) findViewById(R.id.me_apply_information_content3);
		avatarView = (ImageView) findViewById(R.id.apply_photo);
		idCardImage = (ImageView) findViewById(R.id.me_apply_information_image);
		submitButton = (Button) findViewById(R.id.man_me_apply_information_submit);
		hostMemberNo = getIntent().getStringExtra("hostMember_no");
		relation = getIntent().getStringExtra("relation");
		inviteRecordNo = getIntent().getStringExtra("invite_record_no");
		System.out.println("hostMember_no==================>" + hostMemberNo);
		loadingDialog = LoadingDialog.create(this);

		photoPopup = new ThreeButtonPopupWindow2(this,
				new TenantApplyPhotoClickListener(this));

		photoUri = Uri
				.fromFile(new File(Environment.getExternalStorageDirectory()
						+ File.separator + "testimg"));

		backLayout.setOnClickListener(this);
		realNameLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		realNameText.setText(HuiWanJiaApplication.getStringPref("RealName"));
		phoneText.setText(HuiWanJiaApplication.getStringPref("mobile"));

	}

	private void updateSubmitState() {
		if (!TextUtils.isEmpty(realNameText.getText())
				&& !TextUtils.isEmpty(phoneText.getText())
				&& !TextUtils.isEmpty(idCardPath)) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					realNameValue = data.getStringExtra("content");
					realNameText
							.setText(data.getStringExtra("content"));
					updateSubmitState();
				}
				break;
			case 2:
				if (data != null) {
					phoneValue = data.getStringExtra("content");
					phoneText
							.setText(data.getStringExtra("content"));
					updateSubmitState();
				}
				break;
			case 11:// 相机
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						idCardPath = BitmapUtils.saveBitmap(photo);
						updateSubmitState();
						idCardImage.setImageBitmap(photo);
						if (idCardPath != null) {
							final File file = new File(idCardPath);
							new TenantApplyBackgroundThread(this).start();
						}
					}
				}
				break;
			case 12:// 相册
				if (data != null) {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
					String path = null;
					if (cursor != null) {
						try {
							int index = cursor.getColumnIndex(proj[0]);
							if (index >= 0 && cursor.moveToFirst()) {
								path = cursor.getString(index); // 路径
							}
						} finally {
							cursor.close();
						}
					}

					Bitmap temp = path != null ? BitmapFactory.decodeFile(path) : null;
					if (temp == null) {
						break;
					}
					Bitmap photo = BitmapUtils.scale(temp, 500, 350);
					idCardPath = BitmapUtils.saveBitmap(photo);
					updateSubmitState();
					idCardImage.setImageBitmap(photo);
					if (idCardPath != null) {
						final File file = new File(idCardPath);
						new TenantApplyIdleThread(this).start();
					}
				}

				break;

			default:
				break;
			}
		}
	}

	// 上传返回
	private Handler uploadHandler = new TenantApplyHandler(this);

	public void uploadApplication() {

		try {
			String url = "https://203.0.113.10:8888/sns/ManageMemberAppController.do?submitRequest&&";
			System.out.println("--------------" + url);

			Map<String, String> form = new HashMap<String, String>();

			JSONObject obj = new JSONObject();
			String token = HuiWanJiaApplication
					.getStringPref("login_token");
			String memberNo = HuiWanJiaApplication
					.getStringPref("member_no");
			obj.put("token", token);
			obj.put("member_no", memberNo);
			obj.put("community_id",
					HuiWanJiaApplication.getStringPref("com_id"));
			obj.put("householder_no", hostMemberNo);
			obj.put("relation", relation);

			obj.put("realName", realNameText.getText());
			obj.put("mobile", phoneText.getText());
			obj.put("invite_record_no", inviteRecordNo);
			form.put("jsonStr", obj.toString());

			List<UploadFile> files = new ArrayList<UploadFile>();

			File idCard = new File(idCardPath);

			String path = idCardPath.substring(idCardPath.lastIndexOf("/"));
			System.out.println("-----路径-----------" + idCardPath);

			files.add(new UploadFile(path, idCardPath, "image/jpeg"));

			uploadResult = HttpUploader2.upload(url, form, files);
			System.out.println("result====================>" + uploadResult);
			if (uploadResult.equals("-1")) {
				Log.e("", "--------------result.equals-------上传头像失败------------------------------");
				Message msg = new Message();
				msg.what = 2;
				uploadHandler.sendMessage(msg);
			} else {
				Log.e("", "----------result.equals---------------上传头像成功 ---------------------------");
				Message msg = new Message();
				msg.what = 1;
				msg.obj = uploadResult;
				uploadHandler.sendMessage(msg);

			}
			Log.i("TAG", "upload success");
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 2;
			uploadHandler.sendMessage(msg);
			Log.i("TAG", "upload error");
			e.printStackTrace();
		}

		Log.i("TAG", "upload end");
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);

	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.activity_header_layout_back_view:
			finish();
			break;
		case R.id.apply_photo:
			photoPopup.showAtLocation(avatarView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.man_me_apply_information_submit:// 提交
			if (idCardPath != null) {
				loadingDialog.show();
				Thread uploadThread = new TenantApplyWorkerThread(this);
				uploadThread.start();
			} else {
				ToastUtils.showTextToast(TenantApplyForMemberActivity.this,
						"请上传身份证正面");
			}
			break;
		case R.id.me_apply_information_layout1:
			intent = new Intent(this, PublicEditActivity.class);
			intent.putExtra("flag", "real_name");
			intent.putExtra("content", realNameText.getText()
					.toString());
			startActivityForResult(intent, 1);
			break;
		case R.id.me_apply_information_layout3:
			intent = new Intent(this, PublicEditActivity.class);
			intent.putExtra("flag", "phone_number");
			intent.putExtra("content", phoneText.getText()
					.toString());
			startActivityForResult(intent, 2);
			break;

		}

	}
}
