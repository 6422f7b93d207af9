/*
 * Shows and edits the signed-in member's profile: onCreate binds the views and asks the server for
 * the profile, and onAfterUIRun fills the text fields and loads the avatar from the reply. Edits
 * come back through onActivityResult keyed by request code; the city is sent to the server at
 * once, and a phone change triggers a full re-fetch. A new avatar goes through one of two crop
 * paths, and both save the bitmap to a local file whose path is kept in imagePath before a worker
 * thread is started. uploadHeadPic sends that file and reports the outcome to handler as a
 * Message.
 */
package com.sydatro.hwj_1.activity.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.api.UserInfoApi;
import com.sydatro.hwj_1.model.BaseResult;
import com.sydatro.hwj_1.upload.BitmapUtils;
import com.sydatro.hwj_1.upload.HttpUploader2;
import com.sydatro.hwj_1.upload.UploadFile;
import com.sydatro.hwj_1.view.base.ThreeButtonPopupWindow2;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;
import com.windwolf.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeInformationActivity extends BaseActivity {
	private RelativeLayout rootLayout; // 大布局
	private TextView headerText;// 头部“我”
	private ImageView backView; // 后退按钮
	TextView nameText;// 昵称
	private TextView mobileText;// 手机
	TextView emailText;// 电子邮件
	TextView realNameText;// 真实姓名
	TextView sexText;// 性别
	TextView ageText;// 年龄
	TextView cityText;// 居住城市

	ImageView avatarView; // 头像

	private LinearLayout nicknameRow;// “昵称”行
	private LinearLayout mobileRow;// “手机”行
	private LinearLayout emailRow;// “电子邮件”行
	private LinearLayout realNameRow;// “真实姓名”行
	private LinearLayout sexRow;// “性别”行
	private LinearLayout ageRow;// “年龄”行
	private LinearLayout cityRow;// “居住城市”行
	private LinearLayout avatarRow; // 头像行
	/**
	 * Holds the latest sex value, set both from the picker result (request 0) and from the server
	 * profile reply.
	 */
	String sex;

	private ImageSpecialLoader imageLoader;

	/**
	 * Built in onCreate with the shared click listener, so its buttons are handled by the same
	 * listener as the rows.
	 */
	ThreeButtonPopupWindow2 avatarPopup;// 修改头像图片

	/**
	 * Points at a fixed file named testimg on external storage; the camera path (request 1) crops
	 * it, and the crop writes back to the same URI for request 4 to decode.
	 */
	Uri imageUri;// 图像uri
	/**
	 * Local path of the last saved avatar bitmap; uploadHeadPic reads it, so it must be set before
	 * that method runs.
	 */
	private String imagePath; // 图像路径
	
	int birthYear = 0;
	int birthMonth = 0;
	int birthDay = 0;

	/**
	 * One listener instance serves every clickable view on the screen and the avatar popup.
	 */
	private View.OnClickListener clickListener = new MeInfoClickListener(this);

	/**
	 * Receives the upload outcome from uploadHeadPic: what 1 with the server response in obj, or
	 * what 2 on failure.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new MeAvatarUploadHandler(this);

	/**
	 * Raw response of the last upload; the string "-1" is treated as failure.
	 */
	private String uploadResult;

	/**
	 * Created in onCreate after requestUserInfo; used to send the city update and to parse
	 * updateUserInfo replies.
	 */
	UserInfoApi userInfoController;

	/**
	 * Crops a picked gallery image to a 200x200 square (aspect 1:1) and asks for the bitmap in the
	 * result extras (return-data true), so the result arrives as request 3 with the image under
	 * "data".
	 */
	private void startCrop(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Sends getUserInfo with the stored token, member number and community id through
	 * exchangeBase; the reply is handled in onAfterUIRun under the getUserInfo action. A
	 * JSONException while building the body only prints a trace, so no request goes out.
	 */
	private void requestUserInfo() {
		JSONObject message = new JSONObject();
		try {
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String member_no = HuiWanJiaApplication
					.getStringPref("member_no");
			message.put("community_id", HuiWanJiaApplication
					.getStringPref("com_id"));
			message.put("token", token);
			message.put("member_no", member_no);
			// The shared exchangeBase gets its context and request type set here, before this
			// request starts.
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setAction("getUserInfo");
			bean.setUrl("https://203.0.113.10:8888/sns/UserInfoAppController.do?getUserInfo&&");
			bean.setPostContent("jsonStr=" + message.toString());
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 直接将头像保存到本地
	private void startCropToFile(Uri uri) {
		// Unlike startCrop, the output goes to the same URI it reads (EXTRA_OUTPUT equals the
		// input), as JPEG with return-data false, so request 4 must decode the file at imageUri
		// instead of reading extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true); // 黑边
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 输出路径
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 输出格式
		intent.putExtra("noFaceDetection", true); // 关闭人脸识别
		startActivityForResult(intent, 4);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped here, so backing out of an editor or a crop
		// leaves the screen unchanged.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case 0: // 选择性别
			if (data != null) {
				sex = data.getStringExtra("sex");
				sexText.setText(data.getStringExtra("sex"));
			}
			break;
		case 1: // 拍照
			// Relies on the camera having written its picture to imageUri; the crop then rewrites
			// that file in place.
			startCropToFile(imageUri);
			break;
		case 2: // 相册
			if (data != null) {
				startCrop(data.getData());
			}
			break;
		case 3: // 裁剪
			// Reads the bitmap that startCrop asked for with return-data. The bitmap is shown at
			// once even if saving fails, but the worker thread starts only when saveBitmap
			// returned a path.
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap bitmap = (Bitmap) extras.getParcelable("data");
				imagePath = BitmapUtils.saveBitmap(bitmap);
				avatarView.setImageBitmap(bitmap);
				if (imagePath != null) {
					File imageFile = new File(imagePath);
					new MeInfoFetchThread(this).start();
				}
			}
			break;
		case 4: // 直接将图片保存在本地
			try {
				// Decodes the file the crop wrote to imageUri; if the file is missing,
				// FileNotFoundException is only printed and the avatar stays as it was.
				Bitmap bitmap = BitmapUtils.decodeUri(this.getContentResolver(), imageUri);
				imagePath = BitmapUtils.saveBitmap(bitmap);
				avatarView.setImageBitmap(bitmap);
				if (imagePath != null) {
					File imageFile = new File(imagePath);
					new MeInfoRefreshThread(this).start();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case 11: // 昵称
			if (data != null)
				nameText.setText(data.getStringExtra("content"));
			break;
		case 12: // 邮件
			if (data != null)
				emailText.setText(data.getStringExtra("content"));
			break;
		case 13: // 真实姓名
			if (data != null) {
				realNameText.setText(data.getStringExtra("content"));
				// The real name is also saved in application state, as the profile reply does.
				HuiWanJiaApplication.saveRealName(data.getStringExtra("content"));
			}
			break;
		case 14: // 所在城市
			// Updates the label and sends only the city to the server; every other profile
			// argument is null. The action name updateUserInfo is the one onAfterUIRun answers by
			// showing the server message.
			String city = data.getStringExtra("name_city");
			cityText.setText(city);
			userInfoController.modifyUserInfo(this, "updateUserInfo",
					exchangeBase, HuiWanJiaApplication.getStringPref("login_token"),
					HuiWanJiaApplication.getStringPref("member_no"), null, null,
					null, null, null, city, null, null);
			break;
		case 15: // 手机
			// The new number is not read from the result; the whole profile is fetched again and
			// every field is refreshed from the reply.
			requestUserInfo();
			break;
		default:
		}
	}

	/**
	 * Counts whole years from birthDay to now: the year difference, minus one when this year's
	 * birthday has not come yet. Example: a year difference of 30 in the birth month, with birth
	 * day 20 and today 10, gives 29. A later birth month also gives 29, and an earlier one keeps
	 * 30. Calendar months are zero-based, but they are only compared, so that does not change the
	 * result. A future date throws IllegalArgumentException.
	 */
	public String getAge(Date birthDay) {
		Calendar cal = Calendar.getInstance();

		if (birthDay.after(cal.getTime())) {
			throw new IllegalArgumentException(
					"The birthDay is before Now.It's unbelievable!");
		}

		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH);
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

		cal.setTime(birthDay);

		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH);
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

		int age = yearNow - yearBirth;

		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth) {
					age--;
				}
			} else {
				// 今年还没到生日月份
				age--;
			}
		}
		return String.valueOf(age);
	}

	/**
	 * Uploads the file at imagePath as a multipart request, with the token and member number
	 * packed into a jsonStr text field. It blocks on the network, so it needs a worker thread, and
	 * it reports only through handler.
	 */
	public void uploadHeadPic() {
		try {
			String requestURL = "https://203.0.113.10:8888/sns/UserInfoAppController.do?uploadHeadPic&&";
			System.out.println("--------------" + requestURL);
			Map<String, String> textMap = new HashMap<String, String>();
			JSONObject message = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String member_no = HuiWanJiaApplication
					.getStringPref("member_no");
			message.put("token", token);
			message.put("member_no", member_no);
			textMap.put("jsonStr", message.toString());
			List<UploadFile> list = new ArrayList<UploadFile>();

			File imageFile = new File(imagePath);
			// Keeps the leading slash: "/dir/a.jpg" gives "/a.jpg". A path with no slash makes
			// lastIndexOf return -1, so substring throws; the catch below then sends what 2.
			String fileName = imagePath.substring(imagePath.lastIndexOf("/"));
			list.add(new UploadFile(fileName, imagePath, "image/jpeg"));
			uploadResult = HttpUploader2.upload(requestURL, textMap, list);

			// A null upload result throws here and also ends in the catch, so every failure
			// reaches handler as what 2.
			if (uploadResult.equals("-1")) {
				Log.e("",
						"--------------result.equals-------上传头像失败------------------------------");
				Message m = new Message();
				m.what = 2;
				handler.sendMessage(m);
			} else {
				Log.e("",
						"----------result.equals---------------上传头像成功 ---------------------------");
				Message m = new Message();
				m.what = 1;
				m.obj = uploadResult;
				handler.sendMessage(m);
			}
			Log.i("TAG", "upload success");
		} catch (Exception e) {
			Message m = new Message();
			m.what = 2;
			handler.sendMessage(m);
			Log.i("TAG", "upload error");
			e.printStackTrace();
		}
		Log.i("TAG", "upload end");
	}

	@SuppressLint("NewApi")
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// Replies without content are ignored, with no toast.
		if (bean != null) {
			String action = bean.getAction();
			if (bean.callBackContent != null) {
				try {
					if (bean.getAction().equals("getUserInfo")) {
						JSONObject jobj2 = new JSONObject(bean.callBackContent
								.toString());
						// A missing success flag counts as failure, which shows the server msg or
						// a default toast.
						boolean result = jobj2.optBoolean("success", false);
						if (result) {
							// getJSONObject throws when data is absent, and the catch shows a
							// connection-failure toast instead of filling the fields.
							JSONObject jobj3 = jobj2.getJSONObject("data");
							String mobile = jobj3.optString("mobile", "");
							String real_name = jobj3.optString("real_name", "");
							String nickname = jobj3.optString("member_name", "");
							String email = jobj3.optString("email", "");
							sex = jobj3.optString("sex", "");
							System.out.println(sex + "<-=-==-ss");
							String city = jobj3.optString("city", "");
							String age = jobj3.optString("age", "");
							// head_pic is a server-relative path, loaded at 120x120 under the
							// server's sns base. This local shadows the imagePath field, which
							// keeps pointing at the last saved upload file.
							String imagePath = jobj3.optString("head_pic", "");
							nameText.setText(nickname);
							HuiWanJiaApplication.saveRealName(real_name);
							realNameText.setText(real_name);
							mobileText.setText(mobile);
							emailText.setText(email);
							sexText.setText(sex);
							ageText.setText(age);
							cityText.setText(city);
							imageLoader.loadImage(avatarView, 120, 120,
									"https://203.0.113.10:8888/sns/" + imagePath);
						} else {
							ToastUtils.showTextToast(this, jobj2.optString(
									"msg", "获取个人信息失败!"));
						}
					} else if (bean.getAction().equals("updateUserInfo")) {
						// A null result or null message shows a generic error toast; an empty
						// message shows nothing.
						BaseResult br = userInfoController.parseBaseResult(bean);
						if (br != null && br.getMessage() != null) {
							if (!br.getMessage().equals("")) {
								ToastUtils.showTextToast(this, br.getMessage());
							}
							br.isSuccess();
						} else {
							ToastUtils.showTextToast(this, "操作异常！");
						}
					} else {
						LogUtil.e("", "捕获到其他接口返回参数");
					}
				} catch (JSONException e) {
					ToastUtils.showTextToast(this, "连接失败!");
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_info);

		rootLayout = (RelativeLayout) findViewById(R.id.back_layout);
		headerText = (TextView) findViewById(R.id.back_view);
		backView = (ImageView) findViewById(R.id.bu_iv_top_back);

		nameText = (TextView) findViewById(R.id.tv_modify_info_nickname);
		mobileText = (TextView) findViewById(R.id.tv_modify_info_mobile);
		emailText = (TextView) findViewById(R.id.tv_modify_info_email);
		realNameText = (TextView) findViewById(R.id.tv_modify_info_realname);
		sexText = (TextView) findViewById(R.id.tv_modify_info_sex);
		ageText = (TextView) findViewById(R.id.tv_modify_info_age);
		cityText = (TextView) findViewById(R.id.tv_modify_info_location);

		avatarView = (ImageView) findViewById(R.id.iv_me_info_avatar);

		nicknameRow = (LinearLayout) findViewById(R.id.rl_modify_info_nickname);
		mobileRow = (LinearLayout) findViewById(R.id.rl_modify_info_mobile);
		emailRow = (LinearLayout) findViewById(R.id.rl_modify_info_email);
		realNameRow = (LinearLayout) findViewById(R.id.rl_modify_info_realname);
		sexRow = (LinearLayout) findViewById(R.id.rl_modify_info_sex);
		ageRow = (LinearLayout) findViewById(R.id.rl_modify_info_age);
		cityRow = (LinearLayout) findViewById(R.id.rl_modify_info_location);
		avatarRow = (LinearLayout) findViewById(R.id.ll_modify_info_avatar);

		imageLoader = new ImageSpecialLoader(MeInformationActivity.this,
				HuiWanJiaApplication.getImageDir(2));

		avatarPopup = new ThreeButtonPopupWindow2(this, clickListener);

		// This one file is shared by the camera capture, the in-place crop and the decode in
		// request 4.
		imageUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ "testimg"));

		// Sent before userInfoController is created. The getUserInfo branch of onAfterUIRun uses
		// only the views; the controller is used only by later updates.
		requestUserInfo();

		userInfoController = new UserInfoApi();

		headerText.setOnClickListener(clickListener);
		avatarView.setOnClickListener(clickListener);
		nicknameRow.setOnClickListener(clickListener);
		mobileRow.setOnClickListener(clickListener);
		findViewById(R.id.me_i_pwd_row).setOnClickListener(clickListener);
		emailRow.setOnClickListener(clickListener);
		realNameRow.setOnClickListener(clickListener);
		sexRow.setOnClickListener(clickListener);
		ageRow.setOnClickListener(clickListener);
		cityRow.setOnClickListener(clickListener);
		sexRow.setOnClickListener(clickListener);
		ageRow.setOnClickListener(clickListener);
		avatarRow.setOnClickListener(clickListener);
		rootLayout.setOnClickListener(clickListener);
	}
}
