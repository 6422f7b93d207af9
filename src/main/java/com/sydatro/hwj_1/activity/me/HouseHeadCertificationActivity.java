/*
 * Builds a householder certification request from a building, a chamber, a room, a real name and
 * one photo, and uploads it. The building, chamber, room and name come back from child screens
 * through onActivityResult under request codes 1 to 4. The photo comes from the camera (code 11)
 * or the gallery (code 12) and is saved to a local file whose path goes into imagePath. After each
 * field changes, updateSubmitState enables the submit button only when all five values are
 * non-empty. uploadCertification posts the JSON fields and the image file together, then reports
 * to uploadHandler with what=1 and the response text, or what=2 on failure. dispatchTouchEvent
 * hides the soft keyboard when a touch lands outside the focused text field.
 */
package com.sydatro.hwj_1.activity.me;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.upload.BitmapUtils;
import com.sydatro.hwj_1.upload.HttpUploader2;
import com.sydatro.hwj_1.upload.UploadFile;
import com.sydatro.hwj_1.view.base.LoadingDialog;
import com.sydatro.hwj_1.view.base.ThreeButtonPopupWindow2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类说明: 户主认证
 * 
 */
public class HouseHeadCertificationActivity extends BaseActivity {
	
	/** 顶部栏 */
	private RelativeLayout topLayout;
	
	/**
	 * The four tappable rows below each get their own click listener in onCreate.
	 */
	private LinearLayout idCardFrontLayout;
	private LinearLayout idCardBackLayout;
	private LinearLayout ownerLayout;
	private LinearLayout chamberLayout;
	
	/** 楼栋名称 */
	private TextView buildNameText;
	/** 分馆名称 */
	private TextView chamberNameText;
	/** 房号 */
	private TextView roomNameText;
	/** 真实姓名 */
	TextView realNameText;
	/** 头像 */
	ImageView avatarImage;
	/** 选择的图片 */
	private ImageView photoImage;
	
	/** 提交按钮  */
	private Button submitButton;
	
	/** 调用的系统相机路径 */
	private Uri imageUri;
	
	/** 楼栋名称 */
	String buildName;
	/** 分馆名称 */
	String chamberName;
	/** 房号 */
	private String roomName;
	/** 真实姓名 */
	private String realName;
	/** 分馆 ID */
	String chamberId;
	/** 房间 code */
	private String roomCode;
	/** 楼栋 code */
	String buildCode;
	
	
	/** 三个选项的选择窗口*/
	ThreeButtonPopupWindow2 photoPicker;
	
	/**从相机或相册获取的图片路径 */
	String imagePath;
	
	/**加载数据的loadingDialog */
	LoadingDialog loadingDialog;
	
	/** 认证返回的信息 */
	private String uploadResult;
	
	/** 上传加载图片的handler */
	private Handler uploadHandler = new HouseHeadCertificationHandler(this);
	
	
	/**
	 * 功能描述: 更新提交按钮的启用状态<br>
	 * 输入参数: 无输入参数<br>
	 * 返回信息: 无返回信息<br>
	 * 备注信息: 无备注信息<br>
	 *
	 */
	private void updateSubmitState() {
		// Only the display names and the image path are checked here; the codes sent in the
		// request (buildCode, chamberId, roomCode) arrive in onActivityResult together with their
		// names and are not checked separately.
		if (TextUtils.isEmpty(buildName) || TextUtils.isEmpty(chamberName) 
				|| TextUtils.isEmpty(roomName) || TextUtils.isEmpty(realName) || TextUtils.isEmpty(imagePath)) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}
	
	/**
	 * 功能描述: 提交户主认证信息及图片<br>
	 * 输入参数: 无输入参数<br>
	 * 返回信息: 无返回信息<br>
	 * 备注信息: 结果通过handler发送<br>
	 *
	 */
	public void uploadCertification() {  
		
		// Every failure inside this block is reported to the handler as what=2 by the catch below;
		// for example, a null imagePath makes new File or substring throw.
		try {
			String url="https://203.0.113.10:8888/sns/UserInfoAppController.do?toAuthentication&&";
			System.out.println("--------------" + url);  

			Map<String, String> params = new HashMap<String, String>();
			JSONObject json_p = new JSONObject();
			String token=HuiWanJiaApplication.getStringPref("login_token");
			String member_no=HuiWanJiaApplication.getStringPref("member_no");
			json_p.put("token", token);
			json_p.put("member_no", member_no);
			json_p.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			json_p.put("room_code", roomCode);
			json_p.put("chamber_id", chamberId);
			json_p.put("real_name", realName);
			json_p.put("build_code", buildCode);
			Log.d("message", "户主认证的请求JSON:" + json_p.toString());
			// The whole JSON object travels as one form field named jsonStr, next to the file
			// part.
			params.put("jsonStr", json_p.toString());		
			
			List<UploadFile> fileList = new ArrayList<UploadFile>();
			File file = new File(imagePath);
			// The leading slash is kept: "/sdcard/x/a.jpg" gives "/a.jpg". A path with no slash
			// gives lastIndexOf -1, so substring(-1) throws and the catch sends what=2.
			String filename = imagePath.substring(imagePath.lastIndexOf("/"));
			System.out.println("-----路径-----------"+imagePath);

			fileList.add(new UploadFile(filename, imagePath, "image/jpeg"));
				uploadResult = HttpUploader2.upload(url, params, fileList);
				System.out.println("result====================>"+uploadResult);
			
			// The uploader's "-1" is the only value treated as failure; any other text, including
			// an error body from the server, goes to the handler as success with the raw text in
			// msg.obj. A null result makes equals throw, which the catch reports as what=2.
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
			// Uses the same what=2 as a "-1" result, so the handler cannot tell a local exception
			// from a server failure.
			Message msg = new Message();
			msg.what = 2;
			uploadHandler.sendMessage(msg);
			Log.i("TAG", "upload error");
			e.printStackTrace();
		}
		Log.i("TAG", "upload end");
	}  
	
	/**
	 * 功能描述: 判断触碰点是否在输入框之外<br>
	 * 输入参数: 当前焦点View, 触碰事件<br>
	 * 返回信息: 焦点为输入框且触碰点在其外时返回true<br>
	 * 备注信息: 无备注信息<br>
	 *
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {  
	    // Stays false for a null focus or a focus that is not an EditText, so the caller leaves
	    // the keyboard alone in those cases.
	    boolean flag = false;
	    
	    if ((null != v) && (v instanceof EditText)) {  
	        // The field's window position is compared with the event coordinates. For example, a
	        // field at (40,200) sized 300x60 accepts x strictly between 40 and 340 and y strictly
	        // between 200 and 260. A touch at (100,300) counts as outside and returns true. The
	        // edges are exclusive, so x=40 also counts as outside.
	        int leftTop[] = {0, 0};
	        v.getLocationInWindow(leftTop);  
	           
	        int left = leftTop[0],   
	        top = leftTop[1],   
	        bottom = top +  v.getHeight(),   
	        right = left + v.getWidth();  
	  
	        if (((event.getX() > left) && (event.getX() < right))   
	                && ((event.getY() > top) && (event.getY() < bottom))) {  
	        	flag = false;  
	        } else { 
	        	flag = true;  
	        }  
	    }  
	     
	    return flag;  
	}
	
	/** 触碰输入框以外的地方时关闭软键盘 */
	@Override  
	public boolean dispatchTouchEvent(MotionEvent ev) {  
	    boolean result = false;
	    
	    // Only ACTION_DOWN can hide the keyboard, so a drag that starts inside the field and moves
	    // out does not close it.
	    if (ev.getAction() == MotionEvent.ACTION_DOWN) {  
	    	View view = getCurrentFocus();  
	    	
	    	if (isTouchOutsideEditText(view,ev)) {
	    		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);              
	    		
	            if (inputMethodManager != null) {  
	            	// view cannot be null here, because isTouchOutsideEditText returns true only
	            	// for a non-null EditText.
	            	inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);  
	            }  
	        }  
	    	
	    	result = super.dispatchTouchEvent(ev);
	    } else {  
	    	// For events other than ACTION_DOWN this matches Activity's default dispatch: the
	    	// window gets the event first, and onTouchEvent runs only if the window does not
	    	// consume it.
	    	result = getWindow().superDispatchTouchEvent(ev)? true : onTouchEvent(ev);  
	    }  
	     
	    return result;  
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled results are ignored, so the fields keep whatever was chosen before.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 获取楼栋名称
			case 1:
				if (data != null) {
					buildName = data.getStringExtra("result");
					buildCode = data.getStringExtra("param");
					updateSubmitState();
					
					buildNameText.setText(data.getStringExtra("result"));
				}
				
				break;
				// 获取分馆名称
			case 2:
				if (data != null) {
					chamberName = data.getStringExtra("result");
					chamberId = data.getStringExtra("param");
					updateSubmitState();
					
					chamberNameText.setText(data.getStringExtra("result"));
				}
				
				break;
				// 获取房号
			case 3:
				if (data != null) {
					roomName = data.getStringExtra("result");
					roomCode = data.getStringExtra("param");
					updateSubmitState();
					
					roomNameText.setText(data.getStringExtra("result"));
				}
				
				break;
				
				// 获取真实姓名
			case 4:
				if (data != null) {
					realName = data.getStringExtra("content");
					updateSubmitState();
					
					realNameText.setText(data.getStringExtra("content"));
				}
				
				break;
				
			// The camera returns its bitmap in the "data" extra, and that bitmap is saved without
			// scaling. updateSubmitState runs before the null check, so a failed save leaves
			// submit disabled.
			case 11:// 从摄像头获取
				if (data == null) {
					return;
				}
				
				Bundle extras = data.getExtras();
				
				if (extras != null) {
					Bitmap bitmap = (Bitmap)extras.getParcelable("data");
					imagePath = BitmapUtils.saveBitmap(bitmap); 
					updateSubmitState();
					photoImage.setImageBitmap(bitmap);
					
					if (imagePath != null) {
						File file = new File(imagePath);
						// This branch starts HouseHeadCertificationImageThread, while the gallery
						// branch starts HouseHeadCertificationInfoThread; both receive this
						// activity.
						new HouseHeadCertificationImageThread(this).start();
					}
				}
				
				break;
				
			// Resolves the gallery content URI to a file path through the MediaStore DATA column.
			// If the cursor is null, the column is missing or there are no rows, the path stays
			// null and the previous photo and imagePath are kept.
			case 12:// 从相册中获取
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				String[] proj = { MediaStore.Images.Media.DATA };  
				
				Cursor cursor = cr.query(uri, proj, null, null, null);  
				String imageAbsolutePath = null;
				if (cursor != null) {
					try {
						int index = cursor.getColumnIndex(proj[0]);
						/** 根据列索引获取图片路径  */ 
						if (index >= 0 && cursor.moveToFirst()) {
							imageAbsolutePath = cursor.getString(index); // 图片在的SD卡的绝对路径  
						}
					} finally {
						cursor.close();
					}
				}
				Bitmap bitmap = imageAbsolutePath != null ? BitmapFactory.decodeFile(imageAbsolutePath) : null;
				if (bitmap == null) {
					break;
				}
				// Gallery images are scaled with arguments 500 and 350 before saving, unlike
				// camera images.
				bitmap = BitmapUtils.scale(bitmap, 500, 350);
				imagePath = BitmapUtils.saveBitmap(bitmap); 
				updateSubmitState();
				photoImage.setImageBitmap(bitmap);
				
				if (imagePath != null) {
					File file = new File(imagePath);
					new HouseHeadCertificationInfoThread(this).start();
				}
				
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call, and every view below must be found
		// before onActivityResult can write to them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_house_head_certification);
		
		topLayout = (RelativeLayout)findViewById(R.id.back_layout);
		
		idCardFrontLayout = (LinearLayout)findViewById(R.id.layout_me_house_head_certification_id_card_front);
		idCardBackLayout = (LinearLayout)findViewById(R.id.layout_me_house_head_certification_id_card_back);
		ownerLayout = (LinearLayout)findViewById(R.id.layout_me_house_head_certification_owner);
		chamberLayout = (LinearLayout)findViewById(R.id.layout_me_house_head_certification_chamber);
		
		buildNameText = (TextView)findViewById(R.id.tv_me_house_head_certification_build);
		chamberNameText = (TextView)findViewById(R.id.tv_me_house_head_certification_chamber);
		roomNameText = (TextView)findViewById(R.id.tv_me_house_head_certification_room);
		realNameText = (TextView)findViewById(R.id.tv_me_house_head_certification_real_name);
		avatarImage = (ImageView)findViewById(R.id.iv_portrait);
		photoImage = (ImageView)findViewById(R.id.iv_me_house_head_certification_id_card);
		
		submitButton = (Button)findViewById(R.id.bt_me_house_head_certification_submit);

		loadingDialog = LoadingDialog.create(this);
		// The popup gets its own listener instance; each listener created here holds a reference
		// to this activity.
		photoPicker = new ThreeButtonPopupWindow2(this, new HouseHeadCertificationClickListener(this));
		imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "testimg"));
		
		topLayout.setOnClickListener(new HouseHeadCertificationClickListener(this));
		
		idCardFrontLayout.setOnClickListener(new HouseHeadCertificationClickListener(this));
		idCardBackLayout.setOnClickListener(new HouseHeadCertificationClickListener(this));
		ownerLayout.setOnClickListener(new HouseHeadCertificationClickListener(this));
		chamberLayout.setOnClickListener(new HouseHeadCertificationClickListener(this));
		avatarImage.setOnClickListener(new HouseHeadCertificationClickListener(this));
		
		submitButton.setOnClickListener(new HouseHeadCertificationClickListener(this));
	}
}
