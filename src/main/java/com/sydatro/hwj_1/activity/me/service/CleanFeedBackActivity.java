/*
 * Runs a screen where the user writes a feedback title and body, attaches images, and sends them
 * to the server. It can also fetch an explanation text and a service phone number. Images come
 * back through onActivityResult, either from the camera or from a picked image, and go through a
 * 300×300 crop. They are then saved to files and recorded in two parallel path lists shown by a
 * grid adapter. Requests made with exchangeBase carry an action tag, and their replies arrive in
 * onAfterUIRun, which branches on that tag. uploadFeedback instead posts the text and image files
 * itself and reports to uiHandler through message codes 1 and 2.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.login.UserRegistrationAgreementActivity;
import com.sydatro.hwj_1.adapter.ImageGridAdapter;
import com.sydatro.hwj_1.upload.BitmapUtils;
import com.sydatro.hwj_1.upload.HttpUploader;
import com.sydatro.hwj_1.view.base.LoadingDialog;
import com.sydatro.hwj_1.view.base.MessagePopupWindow;
import com.sydatro.hwj_1.view.base.ThreeButtonPopupWindow;
import com.sydatro.hwj_1.view.base.ThreeButtonPopupWindow2;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CleanFeedBackActivity extends BaseActivity {

	private RelativeLayout callAnchorLayout;

	RelativeLayout backLayout;
	private RelativeLayout photoLayout;

	private TextView titleView;
	private TextView cancelView;
	private TextView tipView;
	private TextView countView;

	EditText titleInput;
	EditText contentInput;

	Button submitButton;

	MessagePopupWindow callPopup;

	ThreeButtonPopupWindow2 pickerPopup;

	ThreeButtonPopupWindow albumPopup;

	private LinearLayout gridContainer;
	GridView imageGrid;

	LoadingDialog loadingDialog;

	/**
	 * File paths of saved images, added in the order they are saved; uploadFeedback sends them as
	 * the files filepath0, filepath1 and so on.
	 */
	ArrayList imagePathList;

	/**
	 * Holds the same entries as imagePathList at the same indices and is the list handed to
	 * imageAdapter, so both lists must be changed together.
	 */
	ArrayList imageDisplayList;

	private String explanation;

	private ImageSpecialLoader imageLoader;

	ImageGridAdapter imageAdapter;

	/**
	 * Index of the image that is removed after the next image is saved, when replaceMode is 1.
	 */
	int pendingIndex;

	/**
	 * 1 means the next saved image replaces the one at pendingIndex; onActivityResult sets it back
	 * to 0 after one replacement.
	 */
	int replaceMode = 0;

	/**
	 * One fixed file shared by the camera and crop steps; the crop writes its output back into it,
	 * and the request-4 branch reads it from there.
	 */
	Uri tempImageUri;

	String phoneNumber;

	String imagePath;

	/**
	 * Layout params of gridContainer; its width is kept at one px121 cell per image plus one more
	 * cell.
	 */
	private FrameLayout.LayoutParams gridLayoutParams;

	private String uploadResult;

	/**
	 * Receives the outcome of uploadFeedback: what 1 with the response string in obj, or what 2
	 * with no obj after any exception.
	 */
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new CleanFeedBackHandler(this);

	/**
	 * 发送反馈
	 */
	void sendFeedback(String theme, String content) {
		// Builds the JSON body from the stored member number and login token plus the given title
		// and content; the reply comes back later in onAfterUIRun under the feedBackCleaner tag.
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject();
			String memberNo = HuiWanJiaApplication.getStringPref("member_no");
			String loginToken = HuiWanJiaApplication
					.getStringPref("login_token");
			jsonObj.put("member_no", memberNo);
			jsonObj.put("token", loginToken);
			jsonObj.put("title", theme);
			jsonObj.put("content", content);

			// exchangeBase is shared by all requests here, so its context and request type are set
			// again before each start.
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean exchangeBean = new ExchangeBean();
			// 反馈
			exchangeBean
					.setUrl("https://203.0.113.10:8888/sns/RepairsInfoController.do?feedBackCleaner&&");
			// The body is a single form field, jsonStr, that holds the JSON text.
			exchangeBean.setPostContent("jsonStr=" + jsonObj.toString());
			exchangeBean.setAction("feedBackCleaner");
			exchangeBase.start(this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the explanation text for the community stored under com_id, sending an empty id if
	 * none is saved; the getRepairsExplain branch of onAfterUIRun opens the text in a new screen.
	 */
	final void requestExplain() {
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject();
			String comId = HuiWanJiaApplication.preferences.getString("com_id",
					"");
			jsonObj.put("CNO", comId);
			jsonObj.put("TYPE", "2");
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean
					.setUrl("https://203.0.113.10:8888/sns/RepairsExplainController.do?getRepairsExplain&&");
			exchangeBean.setAction("getRepairsExplain");
			exchangeBean.setPostContent("jsonStr=" + jsonObj.toString());
			exchangeBase.start(CleanFeedBackActivity.this, exchangeBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Crops to a square of 300 pixels and writes the result back into fileUri itself (return-data
	 * false), so the result for code 4 carries no image and the picture is read back from
	 * tempImageUri.
	 */
	private void cropImage(Uri fileUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(fileUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300); // 输出图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 4);
	}

	// Bitmap图片
	private void cropToBitmap(Uri fileUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(fileUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300); // 输出图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Sends the same body as requestExplain; the action tag "getcall" differs from the name in the
	 * URL, and onAfterUIRun branches on the tag.
	 */
	final void requestServicePhone() {
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject();
			String comId = HuiWanJiaApplication.preferences.getString("com_id",
					"");
			jsonObj.put("CNO", comId);
			jsonObj.put("TYPE", "2");
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean
					.setUrl("https://203.0.113.10:8888/sns/RepairsInfoController.do?getRepPhone&&");
			exchangeBean.setAction("getcall");
			exchangeBean.setPostContent("jsonStr=" + jsonObj.toString());
			exchangeBase.start(CleanFeedBackActivity.this, exchangeBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the trimmed title and content as jsonStr together with every file in imagePathList,
	 * using the response HttpUploader.post returns; the outcome is passed to uiHandler and not
	 * handled here.
	 */
	public void uploadFeedback() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			JSONObject jsonObj = new JSONObject();
			String memberNo = HuiWanJiaApplication.getStringPref("member_no");
			String loginToken = HuiWanJiaApplication
					.getStringPref("login_token");
			jsonObj.put("member_no", memberNo);
			jsonObj.put("token", loginToken);
			jsonObj.put("title", titleInput.getText().toString().trim());
			jsonObj.put("content", contentInput.getText().toString().trim());
			params.put("jsonStr", jsonObj.toString());
			// Only this map and fileMap are passed to the post; each holds the JSON under the key
			// jsonStr.
			Map<String, String> p = new HashMap<String, String>();
			p.put("jsonStr", jsonObj.toString());
			Map<String, String> fileMap = new HashMap<String, String>();
			// Keys follow list order, so with three images they are filepath0, filepath1 and
			// filepath2; with no images fileMap is empty.
			for (int i = 0; i < imagePathList.size(); i++) {
				fileMap.put("filepath" + i, (String) imagePathList.get(i));
			}
			// 反馈
			uploadResult = HttpUploader
					.post("https://203.0.113.10:8888/sns/RepairsInfoController.do?feedBackCleaner&&",
							p, fileMap);
			System.out.println("======addFeedbackResult==========>>>>"
					+ uploadResult);
			Message message = new Message();
			message.what = 1;
			message.obj = uploadResult;
			uiHandler.sendMessage(message);

		} catch (Exception e) {
			// Any exception, whether from building the JSON or from the post, ends up as message
			// code 2.
			Message message = new Message();
			message.what = 2;
			uiHandler.sendMessage(message);
			Log.i("TAG", "upload error");
			e.printStackTrace();
		}
		Log.i("TAG", "upload end");
	}

	/**
	 * Returns true only when the view is an EditText and the touch point is not strictly inside
	 * its window bounds; a null view or a view of any other type gives false.
	 */
	public boolean isOutsideEditText(View view, MotionEvent event) {
		boolean ret = false;
		if (view != null && (view instanceof EditText)) {
			int[] location = { 0, 0 };
			int left, top, right, bottom;
			view.getLocationInWindow(location);
			left = location[0];
			top = location[1];
			bottom = top + view.getHeight();
			right = left + view.getWidth();
			// The comparisons are strict, so a touch exactly on an edge counts as outside.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)
				ret = false;
			else
				ret = true;
		}
		return ret;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handle = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			handle = isOutsideEditText(v, event);
			if (handle) {
				InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (manager != null)
					manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			// Normal dispatch still runs after the keyboard is hidden, so the tapped view still
			// receives its press.
			handle = super.dispatchTouchEvent(event);
		} else {
			// Other actions go to the window first and fall back to onTouchEvent, the same order
			// Activity uses by default.
			handle = getWindow().superDispatchTouchEvent(event) ? true
					: onTouchEvent(event);
		}
		return handle;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera result is not read from data; the crop runs on the file at tempImageUri.
		if (requestCode == 1
				&& resultCode == RESULT_OK) {
			// 拍照的结果直接读取存储相机图片路径的文件
			cropImage(tempImageUri);
		} else if (requestCode == 2
				&& resultCode == RESULT_OK) {
			if (data != null) {
				// 图片的裁剪
				cropToBitmap(data.getData());
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			// The cropped bitmap comes back in the extras because cropToBitmap set return-data to
			// true.
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				imagePath = BitmapUtils.saveBitmap(photo);
				// The new path is appended first and the replaced entry removed afterwards; for
				// [a,b,c] with pendingIndex 1, adding d gives [a,b,c,d], and removing gives
				// [a,c,d].
				imagePathList.add(imagePath);
				imageDisplayList.add(imagePath);
				if (replaceMode == 1) {
					imagePathList.remove(pendingIndex);
					imageDisplayList.remove(pendingIndex);
					imageAdapter.setImagePaths(imageDisplayList);
					imageAdapter.notifyDataSetChanged();
					replaceMode = 0;
				}
				imageAdapter.setImagePaths(imageDisplayList);
				imageAdapter.notifyDataSetChanged();
				// With two images the width is (2+1) times px121, which leaves one cell more than
				// there are images.
				gridLayoutParams.width = (int) ((imageDisplayList.size() + 1) * getResources()
						.getDimension(R.dimen.px121));

			}
		} else if (requestCode == 4 && resultCode == RESULT_OK) {
			try {
				// Reads back the cropped file that cropImage wrote to tempImageUri.
				Bitmap bitmap = BitmapUtils.decodeUri(getContentResolver(), tempImageUri);
				imagePath = BitmapUtils.saveBitmap(bitmap);
				imagePathList.add(imagePath);
				imageDisplayList.add(imagePath);
				if (replaceMode == 1) {
					imagePathList.remove(pendingIndex);
					imageDisplayList.remove(pendingIndex);
					imageAdapter.setImagePaths(imageDisplayList);
					imageAdapter.notifyDataSetChanged();
					replaceMode = 0;
				}
				imageAdapter.setImagePaths(imageDisplayList);
				imageAdapter.notifyDataSetChanged();
				gridLayoutParams.width = (int) ((imageDisplayList.size() + 1) * getResources()
						.getDimension(R.dimen.px121));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if (exchangeBean != null && exchangeBean.callBackContent != null) {
			try {
				JSONObject jsonObj = new JSONObject(
						exchangeBean.callBackContent.toString());
				// A reply with no success field counts as a failure.
				boolean success = jsonObj.optBoolean("success", false);
				if (exchangeBean.getAction().equals("getRepairsExplain")) {
					if (success) {
						JSONArray billArray = jsonObj.getJSONArray("data");

						// Only the CONTENT of the last element is kept; an empty array leaves
						// explanation as it was before, yet the screen is still opened.
						for (int i = 0; i < billArray.length(); i++) {
							JSONObject object = billArray.getJSONObject(i);
							explanation = object.optString("CONTENT", "");

						}
						Intent intent = new Intent(CleanFeedBackActivity.this,
								UserRegistrationAgreementActivity.class);
						intent.putExtra("title", "反馈说明");
						intent.putExtra("context_title", "");
						intent.putExtra("context", explanation);
						startActivity(intent);
					} else {
						// 加载错误信息
						String errorMsg = jsonObj.optString("msg", "失败!");
						ToastUtils.showTextToast(this, errorMsg);
						return;
					}
				} else if (exchangeBean.getAction().equals("getcall")) {
					if (success) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						if (jsonArray != null) {
							if (jsonArray.length() != 0) {

								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.getJSONObject(i);
									// Only the SPHONE of the last element is shown in callPopup.
									phoneNumber = object.optString("SPHONE", "");
								}
								callPopup.setMessage(phoneNumber);
								callPopup.showAtLocation(callAnchorLayout,
										Gravity.BOTTOM, 0, 0);
							} else {
								ToastUtils.showTextToast(
										CleanFeedBackActivity.this, "该小区没有保洁电话");
							}
						} else {
							ToastUtils.showTextToast(CleanFeedBackActivity.this,
									"该小区没有保洁电话");
						}

					} else {
						// 加载错误信息
						String errorMsg = jsonObj.optString("msg", "失败!");
						ToastUtils.showTextToast(this, errorMsg);
						return;
					}
				} else if (exchangeBean.getAction().equals("feedBackCleaner")) {
					System.out.println("backcontext=================>"
							+ exchangeBean.callBackContent.toString());
					if (success) {
						String errorMsg = jsonObj.optString("msg", "反馈成功!");
						ToastUtils.showTextToast(this, errorMsg);
						finish();
					} else {
						// 加载错误信息
						String errorMsg = jsonObj.optString("msg", "反馈失败!");
						ToastUtils.showTextToast(this, errorMsg);
						return;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showTextToast(this, "失败!");
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		callAnchorLayout = (RelativeLayout) findViewById(R.id.call_anchor);
		backLayout = (RelativeLayout) findViewById(R.id.title_back_layout);

		photoLayout = (RelativeLayout) findViewById(R.id.add_photo_layout);
		titleView = (TextView) findViewById(R.id.title_text);

		cancelView = (TextView) findViewById(R.id.title_right_cancel);
		tipView = (TextView) findViewById(R.id.tip_text);
		countView = (TextView) findViewById(R.id.count_text);
		titleInput = (EditText) findViewById(R.id.add_feedback_title_input);
		contentInput = (EditText) findViewById(R.id.add_feedback_content_input);
		submitButton = (Button) findViewById(R.id.add_feedback_submit);
		gridContainer = (LinearLayout) findViewById(R.id.image_grid_layout);
		imageGrid = (GridView) findViewById(R.id.image_grid);

		imagePathList = new ArrayList<String>();
		imageDisplayList = new ArrayList<String>();
		loadingDialog = LoadingDialog.create(this);
		pickerPopup = new ThreeButtonPopupWindow2(this,
				new CleanFeedBackClickListener(this));
		albumPopup = new ThreeButtonPopupWindow(this,
				new CleanFeedBackClickListener(this));

		imageLoader = new ImageSpecialLoader(this,
				HuiWanJiaApplication.getImageDir(2));
		imageAdapter = new ImageGridAdapter(this, imageLoader,
				new CleanFeedBackClickListener(this));
		imageAdapter.setImagePaths(imageDisplayList);
		imageGrid.setAdapter(imageAdapter);
		gridLayoutParams = (FrameLayout.LayoutParams) gridContainer
				.getLayoutParams();
		// With no images yet the grid starts one px121 cell wide.
		gridLayoutParams.width = (int) ((imageDisplayList.size() + 1) * getResources()
				.getDimension(R.dimen.px121));
		gridContainer.setLayoutParams(gridLayoutParams);
		imageGrid.setOnItemClickListener(new CleanFeedBackItemClickListener(
				this));
		callPopup = new MessagePopupWindow(this,
				new CleanFeedBackClickListener(this));

		tempImageUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ "testimg"));

		imageGrid
				.setOnItemLongClickListener(new CleanFeedBackItemLongClickListener(
						this));
		// The submit button starts disabled; text watchers are attached to both inputs below.
		submitButton.setEnabled(false);
		callAnchorLayout.setOnClickListener(new CleanFeedBackClickListener(this));
		backLayout.setOnClickListener(new CleanFeedBackClickListener(this));
		photoLayout.setOnClickListener(new CleanFeedBackClickListener(this));
		submitButton.setOnClickListener(new CleanFeedBackClickListener(this));
		titleInput.addTextChangedListener(new CleanFeedBackTextWatcher(this));
		contentInput.addTextChangedListener(new CleanFeedBackTextWatcher(this));
	}

}
