/*
 * Runs the registration screen, which has mobile, SMS code, password and confirmation fields, an
 * agreement check box and an avatar picker. Code requests and plain registration go through
 * exchangeBase and come back in onAfterUIRun, keyed by action. uploadRegistration instead posts
 * the form together with the avatar file through HttpUploader2 and reports through RegisterHandler
 * messages 1 and 2. The avatar flow chains activity results: a picked or captured image goes to
 * the system crop action, and the cropped bitmap is saved to give imagePath. A successful
 * registration stores the login info and opens MainActivity.
 */
package com.sydatro.hwj_1.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.WelcomeActivity;
import com.sydatro.hwj_1.upload.BitmapUtils;
import com.sydatro.hwj_1.upload.HttpUploader2;
import com.sydatro.hwj_1.upload.UploadFile;
import com.sydatro.hwj_1.view.base.ThreeButtonPopupWindow2;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	private TextView backView;
	private TextView agreementView;
	EditText mobileEdit;
	EditText codeEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	CheckBox agreeCheckBox;
	Button getCodeButton;
	Button submitButton;
	ImageView avatarView;
	ThreeButtonPopupWindow2 registerPopup;
	/**
	 * File Uri named testimg under the external storage root, set in onCreate. It is the crop
	 * input and output for request code 4, and request code 1 is answered by cropping it.
	 */
	Uri imageUri;
	/**
	 * Local path of the saved cropped avatar. It stays null until a crop result arrives, and
	 * uploadRegistration reads it.
	 */
	String imagePath;
	/**
	 * Seconds remaining before a new code can be requested; 0 when no countdown is running.
	 */
	int countdown = 0;
	int state = 0;
	/**
	 * Built during construction, so it binds to the looper of the thread that creates the
	 * activity. Countdown ticks and upload results arrive here.
	 */
	Handler handler = new RegisterHandler(this);

	private String uploadResult;

	/**
	 * Asks the crop action for a 1:1, 200x200 result returned inline in the Intent extras
	 * (return-data), answered under request code 3.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	final void requestPhoneCode(String mobile, String type) {

		try {

			JSONObject jparam = new JSONObject();
			jparam.put("mobile", mobile);
			jparam.put("type", type);

			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");

			ExchangeBean msg1 = new ExchangeBean();
			msg1.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?getPhoneCode&&");
			msg1.setPostContent("jsonStr=" + jparam.toString());
			msg1.setAction("getcode");

			exchangeBase.start(this, msg1);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers without an avatar through exchangeBase, and the reply returns to onAfterUIRun
	 * under the action register.
	 */
	final void registerAccount(String mobile, String psw, String code) {

		try {

			JSONObject jparam = new JSONObject();

			jparam.put("mobile", mobile);
			jparam.put("pass_word", psw);
			jparam.put("rand_code", code);
			jparam.put("app_type", "3");

			// GPS is sent only when both coordinates are strictly between 0 and 1000 and neither
			// equals Double.MIN_VALUE. For example, longitude 123.4 and latitude 41.8 give gps
			// "123.4,41.8", while a zero or negative coordinate leaves the field out.
			if (WelcomeActivity.longitude > 0
					&& WelcomeActivity.longitude < 1000
					&& WelcomeActivity.latitude > 0
					&& WelcomeActivity.latitude < 1000
					&& WelcomeActivity.longitude != Double.MIN_VALUE
					&& WelcomeActivity.latitude != Double.MIN_VALUE)
				// 代表经纬度有值
				jparam.put("gps", WelcomeActivity.longitude + ","
						+ WelcomeActivity.latitude);

			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");

			ExchangeBean msg1 = new ExchangeBean();
			msg1.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?registAccount&&");
			msg1.setPostContent("jsonStr=" + jparam.toString());
			msg1.setAction("register");

			exchangeBase.start(this, msg1);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a new CountdownThread2 on each call. stopCountdown keeps no reference to it; it only
	 * zeroes countdown and drops queued message 0.
	 */
	private void startCountdown() {
		new CountdownThread2(this).start();
	}

	/**
	 * Crops the image in place: the same Uri is both the input and EXTRA_OUTPUT, and the result is
	 * written as JPEG with return-data false. It comes back as request code 4 and is decoded from
	 * imageUri.
	 */
	private void startCropToFile(Uri output) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(output, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 4);
	}

	/**
	 * Clearing queued message 0 keeps a pending tick from redrawing the label after registration
	 * has succeeded.
	 */
	final void stopCountdown() {
		countdown = 0;
		handler.removeMessages(0);
	}

	/**
	 * Called from RegisterHandler for message 0. At 0 or below it shows 重新获取, re-enables the
	 * button and clamps countdown to 0.
	 */
	final void updateCountdownText() {
		if (countdown > 0) {
			getCodeButton.setText("倒计时"
					+ countdown + "秒");
		} else {
			getCodeButton.setText("重新获取");
			getCodeButton.setEnabled(true);
			countdown = 0;
		}
	}

	/**
	 * Sends the registration JSON and the avatar file in one HttpUploader2.upload call and reports
	 * through handler messages. It posts 1 with the response text, or 2 on a "-1" response or any
	 * exception.
	 */
	public void uploadRegistration() {

		try {

			String uploadUrl = "https://203.0.113.10:8888/sns/UserAppController.do?registAccount&&";
			System.out.println("--------------" + uploadUrl);
			Map<String, String> textParams = new HashMap<String, String>();

			JSONObject jparam = new JSONObject();
			jparam.put("mobile", mobileEdit.getText().toString());
			jparam.put("pass_word", passwordEdit.getText().toString());
			jparam.put("rand_code", codeEdit.getText().toString());
			jparam.put("app_type", "3");

			if (WelcomeActivity.longitude > 0
					&& WelcomeActivity.longitude < 1000
					&& WelcomeActivity.latitude > 0
					&& WelcomeActivity.latitude < 1000
					&& WelcomeActivity.longitude != Double.MIN_VALUE
					&& WelcomeActivity.latitude != Double.MIN_VALUE)
				// 代表经纬度有值
				jparam.put("gps", WelcomeActivity.longitude + ","
						+ WelcomeActivity.latitude);

			// The JSON travels as the single text field jsonStr, the same shape the exchangeBase
			// requests use.
			textParams.put("jsonStr", jparam.toString());

			List<UploadFile> list = new ArrayList<UploadFile>();

			// A null imagePath throws here, and the catch turns that into message 2.
			File file = new File(imagePath);
			// The name keeps the leading slash; for example, /storage/x/avatar.jpg gives
			// /avatar.jpg.
			String name = imagePath.substring(imagePath.lastIndexOf("/"));

			System.out.println("-----路径-----------" + imagePath);
			UploadFile photo = new UploadFile(name, imagePath,
					"image/jpeg");
			list.add(photo);

			uploadResult = HttpUploader2.upload(uploadUrl, textParams,
					list);

			// "-1" is treated as upload failure, and any other text goes to RegisterHandler to be
			// parsed. A null result throws and ends in the catch as failure.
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

			// Any exception thrown above ends as message 2, which RegisterHandler shows as a
			// generic 注册失败 toast.
			Message m = new Message();
			m.what = 2;
			handler.sendMessage(m);
			Log.i("TAG", "upload error");
			e.printStackTrace();

		}

		Log.i("TAG", "upload end");
	}

	/**
	 * Chains the avatar steps by request code. Code 1 crops imageUri into itself (request 4), and
	 * code 2 crops the picked content Uri with an inline return (request 3). Codes 3 and 4 turn
	 * the cropped bitmap into imagePath and show it. Results other than RESULT_OK are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == RESULT_OK) {
			startCropToFile(imageUri);
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			if (data != null) {
				startCrop(data.getData());
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			// Request 3 expects the bitmap under the "data" extra because startCrop asked for
			// return-data.
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
				imagePath = BitmapUtils.saveBitmap(bitmap);
				avatarView.setImageBitmap(bitmap);
			}
		} else if (requestCode == 4 && resultCode == RESULT_OK) {

			try {
				// Request 4 reads the bitmap from imageUri, where startCropToFile wrote it. A
				// FileNotFoundException only prints its stack trace and leaves imagePath
				// unchanged.
				Bitmap bitmap = BitmapUtils.decodeUri(getContentResolver(), imageUri);
				imagePath = BitmapUtils.saveBitmap(bitmap);
				avatarView.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Handles exchangeBase replies. The action getcode starts the 60-second countdown on success,
	 * and every other action is treated as a registration reply.
	 */
	@Override
	public void onAfterUIRun(ExchangeBean msg) {
		super.onAfterUIRun(msg);

		if (msg == null) {
			return;
		}

		String sb = msg.callBackContent;

		try {

			if (sb == null) {
				return;
			}

			// Malformed JSON, or a success reply without a data object (getJSONObject throws),
			// ends in the 连接失败 toast.
			JSONObject jo = new JSONObject(msg.callBackContent.toString());

			boolean success = jo.optBoolean("success", false);

			if (msg.getAction().equals("getcode")) {

				if (success) {
					ToastUtils.showTextToast(this,
							jo.optString("msg", "已发送到手机，请注意查收!"));

					// Example: 60 shows 倒计时60秒, and the button stays disabled until handler ticks
					// bring countdown down to 0.
					countdown = 60;
					getCodeButton.setEnabled(false);
					getCodeButton.setText("倒计时"
							+ countdown + "秒");

					startCountdown();
				} else {
					ToastUtils.showTextToast(this,
							jo.optString("msg", "获取验证码失败!"));
				}
			} else {

				if (success) {
					ToastUtils.showTextToast(this, jo.optString("msg", "注册成功！"));

					JSONObject data = jo.getJSONObject("data");

					String mobile = data.optString("mobile", "");
					String member_no = data.optString("member_no", "");
					String login_token = data.optString("login_token", "");
					String head_pic = data.optString("head_pic", "");
					String email = data.optString("email", "");
					String real_name = data.optString("real_name", "");
					String sex = data.optString("sex", "");
					String member_name = data.optString("member_name", "");

					/** 关闭定时器 */
					stopCountdown();

					// Of the fields read above, only mobile, member_no and login_token are saved.
					HuiWanJiaApplication.saveLoginInfo(mobile, member_no,
							login_token);

					// Broadcasts the action activity_finish for any receiver registered for it,
					// then opens MainActivity with the action loginActivity.
					Intent finishIntent = new Intent();
					finishIntent.setAction("activity_finish");
					this.sendBroadcast(finishIntent);

					Intent intent = new Intent(this, MainActivity.class);
					intent.setAction("loginActivity");
					startActivity(intent);

				} else {
					ToastUtils.showTextToast(this, jo.optString("msg", "注册失败!"));
				}
			}

		} catch (JSONException e) {
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}

	}

	@Override
	public void onParseDataRun(ExchangeBean msg) {
		super.onParseDataRun(msg);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		backView = (TextView) findViewById(R.id.head_left_text);
		agreementView = (TextView) findViewById(R.id.tv_agreement);
		mobileEdit = (EditText) findViewById(R.id.et_register_mobile);
		codeEdit = (EditText) findViewById(R.id.et_register_code);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agreenment);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		submitButton = (Button) findViewById(R.id.btn_register);
		avatarView = (ImageView) findViewById(R.id.avatar);

		// 给按钮设置事件
		RegisterClickListener r = new RegisterClickListener(this);
		agreementView.setOnClickListener(r);
		backView.setOnClickListener(r);
		getCodeButton.setOnClickListener(r);
		submitButton.setOnClickListener(r);
		avatarView.setOnClickListener(r);

		// Both buttons start disabled. One RegisterInputWatcher instance is attached to each of
		// the four fields below, and AgreementCheckListener is attached to the check box.
		getCodeButton.setEnabled(false);
		submitButton.setEnabled(false);

		mobileEdit.addTextChangedListener(new RegisterInputWatcher(this));
		codeEdit.addTextChangedListener(new RegisterInputWatcher(this));
		passwordEdit.addTextChangedListener(new RegisterInputWatcher(this));
		confirmPasswordEdit
				.addTextChangedListener(new RegisterInputWatcher(this));

		agreeCheckBox
				.setOnCheckedChangeListener(new AgreementCheckListener(this));

		registerPopup = new ThreeButtonPopupWindow2(this, r);

		// The path is fixed, so each new capture or crop overwrites the previous testimg.
		imageUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory() + File.separator + "testimg"));

	}
}
