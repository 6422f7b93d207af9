/*
 * Collects a car registration (plate, model, colour, parking type, parking number and an optional
 * photo) and submits it to the server. Tapping a row in onClick starts a picker or editor activity
 * for a result. onActivityResult copies the returned extras into fields and re-checks whether
 * submit is allowed. Without a photo, submitRegistration posts the JSON through exchangeBase, and
 * onAfterUIRun handles the "registCar" reply. With a photo, submit shows the loading dialog and
 * starts a thread. uploadCarWithPhoto sends the same JSON plus the image and reports the outcome
 * to uiHandler.
 */
package com.sydatro.hwj_1.activity.me.service;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.windwolf.exchange.ExchangeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarRegisterActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rootLayout;
	private LinearLayout parkingTypeLayout, parkingNumberLayout, carNumberLayout, carTypeLayout, carColorLayout;
	private TextView parkingTypeText, parkingNumberText, carNumberText, carTypeText, carColorText;
	private ImageView pickerAnchor, photoView;
	private Button submitButton;
	/**
	 * Filled from the "content" extra returned by PublicEditActivity for request codes 1, 2 and 3;
	 * only carPlate is required to submit.
	 */
	private String carPlate, carModels, carColor;
	/**
	 * Set by request 0: the id comes from the "param" extra and the name from "result".
	 */
	private String parkingTypeId, parkingTypeName;
	/**
	 * Set by request 10 and reset to null whenever a different parking type is chosen.
	 */
	private String parkingNo, parkingId;
	
	ThreeButtonPopupWindow2 photoPopup;

	LoadingDialog loadingDialog;
	private Uri photoUri;
	/**
	 * Path of the saved, downsized bitmap; a non-null value sends the submit button down the photo
	 * upload path.
	 */
	private String photoPath;
	/**
	 * Raw upload response; the string "-1" is treated as failure.
	 */
	private String uploadResult;

	//刷新提交按钮状态
	private void refreshSubmitButton() {
		// Model, colour and photo are optional. For example, with a plate and a type chosen but no
		// parking number, the button stays disabled.
		if (!TextUtils.isEmpty(carPlate) && !TextUtils.isEmpty(parkingTypeName) && !TextUtils.isEmpty(parkingNo)) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_register);
		
		//控件绑定
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		parkingTypeLayout = (LinearLayout) findViewById(R.id.parking_type_layout);
		parkingNumberLayout = (LinearLayout) findViewById(R.id.parking_number_layout);
		parkingTypeText = (TextView) findViewById(R.id.parking_type_text);
		parkingNumberText = (TextView) findViewById(R.id.parking_number_text);
		carNumberLayout = (LinearLayout) findViewById(R.id.car_number_layout);
		carTypeLayout = (LinearLayout) findViewById(R.id.car_type_layout);
		carColorLayout = (LinearLayout) findViewById(R.id.car_color_layout);
		carNumberText = (TextView) findViewById(R.id.car_number_text);
		carTypeText = (TextView) findViewById(R.id.car_type_text);
		carColorText = (TextView) findViewById(R.id.car_color_text);
		pickerAnchor = (ImageView) findViewById(R.id.picker_anchor);
		photoView = (ImageView) findViewById(R.id.photo_view);
		submitButton = (Button) findViewById(R.id.submit_button);
		
		// Shown before the photo submit thread starts; this class never dismisses it.
		loadingDialog = LoadingDialog.create(this);
		photoPopup = new ThreeButtonPopupWindow2(this, new CarRegisterPhotoClickListener(this));
		photoUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ "testimg"));
		
		//绑定点击事件
		rootLayout.setOnClickListener(this);
		parkingTypeLayout.setOnClickListener(this);
		parkingNumberLayout.setOnClickListener(this);
		carNumberLayout.setOnClickListener(this);
		carTypeLayout.setOnClickListener(this);
		carColorLayout.setOnClickListener(this);
		pickerAnchor.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	//提交新车位网络请求(无照片)
	private void submitRegistration() {
		try {
			// The type doubles as a query-string segment and as the action name that onAfterUIRun
			// matches.
			String type = "registCar", method = "ManageCarAppNewController";
			JSONObject object = new JSONObject();
			// extra is empty, so the URL ends in "&&".
			String token, member_no, com_id, extra = "";
			token = HuiWanJiaApplication.getStringPref("login_token");
			member_no = HuiWanJiaApplication.getStringPref("member_no");
			com_id = HuiWanJiaApplication.getStringPref("com_id");
			object.put("token", token);
			object.put("member_no", member_no);
			object.put("community_id", com_id);
			object.put("licenseplate", carPlate);
			object.put("models", carModels);
			object.put("color", carColor);
			object.put("parking_type_name", parkingTypeName);
			object.put("parking_no", parkingNo);
			object.put("type_id", parkingTypeId);
			object.put("parking_id", parkingId);
			exchangeBase.setContext(this);
			// Set on the shared exchangeBase before every start call.
			exchangeBase.setRequestType("3");
			ExchangeBean ex = new ExchangeBean();
			String url = "https://203.0.113.10:8888/sns/"
					+ method + ".do?" + type + "&&" + extra;
			ex.setUrl(url);
			// The JSON is appended to "jsonStr=" as is, without URL encoding.
			String msgStr = "jsonStr=" + object.toString();
			ex.setPostContent(msgStr);
			ex.setAction(type);
			exchangeBase.start(this, ex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the same JSON fields as submitRegistration and sends them as the jsonStr form
	 * parameter with the saved photo. It then posts message 1 (carrying the response) to
	 * uiHandler, or message 2 on a "-1" response or any exception.
	 */
	public void uploadCarWithPhoto() {
		Map<String, String> params = new HashMap<String, String>();
		String type = "registCar", method = "ManageCarAppNewController";
		JSONObject object;
		try {
			String url = "https://203.0.113.10:8888/sns/"
					+ method + ".do?" + type + "&&";
			System.out.println("--------------"+url);
			object = new JSONObject();
			String token, member_no, com_id;
			token = HuiWanJiaApplication.getStringPref("login_token");
			member_no = HuiWanJiaApplication.getStringPref("member_no");
			com_id = HuiWanJiaApplication.getStringPref("com_id");
			object.put("token", token);
			object.put("member_no", member_no);
			object.put("community_id", com_id);
			object.put("licenseplate", carPlate);
			object.put("models", carModels);
			object.put("color", carColor);
			object.put("parking_type_name", parkingTypeName);
			object.put("parking_no", parkingNo);
			object.put("type_id", parkingTypeId);
			object.put("parking_id", parkingId);
		
			params.put("jsonStr", object.toString());
			
			List<UploadFile> list = new ArrayList<UploadFile>();
			File imgFile = new File(photoPath);
			// Keeps the leading slash, so "/sdcard/a/b.jpg" gives "/b.jpg". A path with no slash
			// gives substring(-1), which throws and is reported as message 2.
			String fileName=photoPath.substring(photoPath.lastIndexOf("/")); 
			System.out.println("-----路径-----------"+ photoPath);
			list.add(new UploadFile(fileName,photoPath,"image/jpeg"));
			
			uploadResult = HttpUploader2.upload(url, params, list);
			System.out.println("result====================>" + uploadResult);

			// A null result throws NullPointerException here, which the catch below turns into
			// message 2.
			if (uploadResult.equals("-1")) {
				Log.e("", "--------------result.equals-------上传头像失败------------------------------");
				Message message = new Message();
				message.what = 2;
				uiHandler.sendMessage(message);
			} else {
				Log.e("", "----------result.equals---------------上传头像成功 ---------------------------");
				Message message = new Message();
				message.what = 1;
				message.obj = uploadResult;
				uiHandler.sendMessage(message);
			}

			Log.i("TAG", "upload success");
		} catch (Exception e) {
			Message message = new Message();
			message.what = 2;
			uiHandler.sendMessage(message);
			Log.i("TAG", "upload error");
			e.printStackTrace();
		}
		Log.i("TAG", "upload end");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so every field keeps its old value.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				if (data != null) {
					// The number comes back under the same key that was sent as the "type" extra.
					parkingNo = data.getStringExtra("getParkingspaceTypeNumber");
					parkingId = data.getStringExtra("param");
					refreshSubmitButton();
					parkingNumberText.setText(data
							.getStringExtra("getParkingspaceTypeNumber"));
				}
				break;
			case 11://照相					
				if(data!=null){
					Bundle bundle = null;
					bundle=data.getExtras();
					if(bundle != null) {      
						// The camera returns only the small bitmap in the "data" extra. If saving
						// it returns null, the preview still updates, but no thread starts and
						// submit stays on the non-photo path.
						Bitmap thumbnailBitmap = (Bitmap) bundle.getParcelable("data"); 
						photoPath = BitmapUtils.saveBitmap(thumbnailBitmap);
						refreshSubmitButton();
						photoView.setImageBitmap(thumbnailBitmap);
						if(photoPath != null){
						File file = new File(photoPath);	
						new CarRegisterEmptyThread(this).start();  
						}
					}
				}
				break;
			case 12://从相册选择
				if (data != null) {
					Uri selectedImage = data.getData();
					// Resolves the gallery Uri to a file path through the MediaStore DATA column.
					// If the cursor is null, the column is missing or there are no rows, filePath
					// stays null and the break leaves the photo unchanged.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					String filePath = null;
					if (cursor != null) {
						try {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							if (cursor.moveToFirst() && columnIndex >= 0) {
								filePath = cursor.getString(columnIndex);
							}
						} finally {
							cursor.close();
						}
					}

					if (filePath == null) {
						break;
					}
					
					Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath);
					// The decoded image is passed to BitmapUtils.scale with 500 and 350 before
					// saving, so the full-size file is never uploaded.
					Bitmap thumbnailBitmap = BitmapUtils.scale(sourceBitmap, 500, 350);
					photoPath = BitmapUtils.saveBitmap(thumbnailBitmap);
					refreshSubmitButton();
					photoView.setImageBitmap(thumbnailBitmap);
					if(photoPath != null){
					File file = new File(photoPath);	
					new CarRegisterIdleThread(this).start();  
					}
				}
				break;
			case 0: // 获取车位类型
				if (data != null) {
					// A number picked for the old type no longer applies, so it is cleared.
					// TextUtils.equals treats two nulls as equal, so picking no type change keeps
					// the number.
					if (!TextUtils.equals(parkingTypeId, data.getStringExtra("param"))) { // 车位号属于原来的类型
						parkingNo = null;
						parkingId = null;
						parkingNumberText.setText("");
					}
					parkingTypeName = data.getStringExtra("result");
					parkingTypeId = data.getStringExtra("param");
					refreshSubmitButton();
					parkingTypeText.setText(data.getStringExtra("result"));
				}
				break;
			case 1: // 车牌号
				if (data != null) {
					carPlate = data.getStringExtra("content");
					refreshSubmitButton();
					carNumberText.setText(data.getStringExtra("content"));
				}
				break;
			case 2: // 车辆型号
				if (data != null) {
					carModels = data.getStringExtra("content");
					refreshSubmitButton();
					carTypeText.setText(data.getStringExtra("content"));
				}
				break;
			case 3: // 车辆颜色
				if (data != null) {
					carColor = data.getStringExtra("content");
					refreshSubmitButton();
					carColorText.setText(data.getStringExtra("content"));
				}
				break;
			}
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean ex) {
		super.onAfterUIRun(ex);
		// A null exchange or empty callback is ignored without a toast.
		if (ex != null && ex.callBackContent != null) {
			try {
				JSONObject json = new JSONObject(ex.callBackContent.toString());
				// A reply without a "success" key counts as failure.
				boolean success = json.optBoolean("success", false);

				// Only the "registCar" action is handled. On success the server's msg, or a
				// default, is shown and the activity closes; on failure it stays open for a retry.
				if (ex.getAction().equals("registCar")) {
					if (success) {
						ToastUtils.showTextToast(this, json.optString("msg", "提交成功!"));
						finish();
					} else {
						ToastUtils.showTextToast(this, json.optString("msg", "提交失败!"));
					}
				}
			} catch (JSONException e1) {
				ToastUtils.showTextToast(this, "连接失败!");
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parking_type_layout: {
			Intent intent = new Intent(this, ParkingSpaceTypeActivity.class);
			intent.putExtra("type", "getParkingspaceType");
			startActivityForResult(intent, 0);
		}
			break;
		case R.id.parking_number_layout: {
			// Parking numbers depend on the type, so the type id is passed as "param" and the
			// picker is blocked until a type is chosen.
			if(!TextUtils.isEmpty(parkingTypeName)){
			Intent intent = new Intent(this,
					ParkingSpaceTypeNumberActivity.class);
			intent.putExtra("type", "getParkingspaceTypeNumber");
			intent.putExtra("param", parkingTypeId);
			startActivityForResult(intent, 10);
			}else{
				ToastUtils.showTextToast(this, "请先选择车位类型");
			}
		}
			break;
		case R.id.car_number_layout: {
			Intent intent = new Intent(this, PublicEditActivity.class);
			intent.putExtra("flag", "car_number");
			// The current displayed text, trimmed, pre-fills the editor.
			intent.putExtra("content", carNumberText.getText().toString().trim());
			startActivityForResult(intent, 1);
		}
			break;
		case R.id.car_type_layout: {
			Intent intent = new Intent(this, PublicEditActivity.class);
			intent.putExtra("flag", "car_type");
			intent.putExtra("content", carTypeText.getText().toString().trim());
			startActivityForResult(intent, 2);
		}
			break;
		case R.id.car_color_layout: {
			Intent intent = new Intent(this, PublicEditActivity.class);
			intent.putExtra("flag", "car_color");
			intent.putExtra("content", carColorText.getText().toString().trim());
			startActivityForResult(intent, 3);
		}
			break;
		case R.id.picker_anchor: {
			photoPopup.showAtLocation(pickerAnchor, Gravity.BOTTOM, 0, 0);
		}
			break;
		case R.id.submit_button: {
			// Once a photo has been saved, photoPath stays set, so every later submit uses the
			// upload thread.
			if(photoPath != null){
				loadingDialog.show();
					new CarRegisterSubmitThread(this).start();
			}else{
				submitRegistration();
			}
		}
			break;
		// Tapping the background closes the screen without saving.
		case R.id.root_layout:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created as a field initializer, so it exists before any thread can post messages 1 or 2 to
	 * it.
	 */
	private Handler uiHandler = new CarRegisterHandler(this);
	
}
