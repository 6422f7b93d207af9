/*
 * Lets the user write a post with a theme, a circle or type, and content, attach cropped images,
 * and submit it. Images come in on two routes. A picked image goes through startCrop (request 3)
 * and returns as a bitmap in the extras. The file at imageUri goes through startCropToFile
 * (request 4) and is read back from that same file. Both routes save the bitmap through
 * BitmapUtils and append the path to uploadPaths and previewList, which receive the same adds and
 * removes. uploadPost sends the form fields and every path in uploadPaths through HttpUploader and
 * reports to uploadHandler. publishPost sends the same fields with no files through exchangeBase,
 * and onAfterUIRun turns that reply into a toast and, on success, closes the screen.
 */
package com.sydatro.hwj_1.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.ImageGridAdapter;
import com.sydatro.hwj_1.upload.BitmapUtils;
import com.sydatro.hwj_1.upload.HttpUploader;
import com.sydatro.hwj_1.view.base.LoadingDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖页面
 * 
 */
public class CirclePublishPostActivity extends BaseActivity
{	
	/**帖子主题编辑框**/
	EditText themeEdit;
	/**帖子圈子信息**/
	EditText circleEdit ;
	/**帖子内容编辑框**/
	EditText contentEdit ;
	/**帖子标签**/
	private RelativeLayout typeLayout;
	/**顶部提示按钮**/
	private RelativeLayout headerLayout;
	/**发表布局**/
	RelativeLayout submitLayout;
	/**返回按钮**/
	ImageView backButton ;
	/**发表按钮**/
	TextView submitButton;
	/**加载中布局**/
	LoadingDialog loadingDialog;
	/** 默认适配器类 */
	ImageGridAdapter imageAdapter;
	/**拍照界面**/
	ThreeButtonPopupWindow2 imageMenu ;
	/**选择照片界面**/
	ThreeButtonPopupWindow pickerDialog ;
	/**图片上传存放**/
	ArrayList uploadPaths;
	/**照片预览列表**/
	ArrayList previewList;
	/**图片层**/
	private LinearLayout imageContainer;
	/** 对应的样式 */
	private FrameLayout.LayoutParams containerParams;
	/**删除模式标识**/
	int pendingIndex,deleteMode = 0 ;
	/**图片选择按钮**/
	GridView imageGrid;
	/**帖子标签编号**/
	private String postTypeId ;
	/**帖子标签名称**/
	private String postTypeName ;
	/**帖子类型拣选依据**/
	private String typeFilter ;
	/**默认输入监听器 */
	private TextWatcher themeWatcher = new PostTitleWatcher(this);
	/**内容输入监听器**/
	private TextWatcher contentWatcher = new PostDescriptionWatcher(this);
	/** 默认点击监听事件 */
	private View.OnClickListener clickListener = new CirclePublishClickListener(this);
	/**图片文件的uri**/
	Uri imageUri;
	/** 图片加载类 **/
	private ImageSpecialLoader imageLoader;
	/**当前图片保存路径**/
	String imagePath;
	/**文件上传返回值**/
	private String uploadResult;
	
	/**
	 * 跳转到系统图片剪裁页面
	 * @param uri
	 */
	private void startCrop(Uri uri) {
	    //调用Android系统自带的一个图片剪裁页面,
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    //进行修剪
	    intent.putExtra("crop", "true");
	    //aspectX aspectY 是宽高的比例
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    //outputX,outputY 是剪裁图片的宽高
	    intent.putExtra("outputX", 300);
	    intent.putExtra("outputY", 300);
	    intent.putExtra("return-data", true);
	    // Request code 3: because return-data is true, the cropped image comes back as a bitmap in
	    // the result extras, which onActivityResult reads under "data".
	    startActivityForResult(intent, 3);
	}
	
	/**
	 * 发表帖子
	 * 
	 */
	final void publishPost()
	{
		try
		{
			JSONObject jsonObject = new JSONObject();
			String companyId = HuiWanJiaApplication.getStringPref("com_id");
			String strMemberNo = HuiWanJiaApplication.getStringPref("member_no");
			String token = HuiWanJiaApplication.getStringPref("login_token");
			jsonObject.put("community_id", companyId);
			jsonObject.put("comment", contentEdit.getText().toString());
			jsonObject.put("member_no",strMemberNo);
			jsonObject.put("token",token);
			jsonObject.put("theme", themeEdit.getText().toString());
			jsonObject.put("post_type_id", postTypeId);
			// This request never carries images. file is always the empty string here, and
			// uploadPost is the path that attaches files.
			jsonObject.put("file", "");
			String name = "jsonStr";
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			// Form-encoded as a single field, e.g. jsonStr={"theme":"Hi","post_type_id":"5",...}.
			String postContent = name+"="+jsonObject.toString();
			bean.setUrl("https://203.0.113.10:8888/sns/postAppController.do?publishPost&&");
			bean.setPostContent(postContent);
			this.exchangeBase.start(this, bean);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Crops the image at uri and writes the JPEG result back over the same uri through
	 * EXTRA_OUTPUT instead of returning bitmap data. Request code 4 makes onActivityResult decode
	 * it from imageUri.
	 */
	private void startCropToFile(Uri uri) {
	    //调用Android系统自带的一个图片剪裁页面,
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    //进行修剪
	    intent.putExtra("crop", "true");
	    //aspectX aspectY 是宽高的比例
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    //outputX,outputY 是剪裁图片的宽高
	    intent.putExtra("outputX", 300);
	    intent.putExtra("outputY", 300);
	    intent.putExtra("scale", true);
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//将切剪得到的图片保存到新的文件
	    intent.putExtra("return-data", false);
	    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	    intent.putExtra("noFaceDetection", true); 
	    startActivityForResult(intent, 4);
	}
	
	

	
	/**
	 * Receives the upload outcome from uploadPost: what 1 carries the response text in obj, and
	 * what 2 signals an exception with no obj.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler uploadHandler = new PublishPostHandler(this);
	
	/**
	 * HttpUploader.upload returns its result synchronously. The outcome goes to uploadHandler as a
	 * Message rather than touching views here, so this method can be run from a worker thread.
	 */
	public void uploadPost() {
		     try
			{
				
				Map imageMap = new HashMap();
				
				JSONObject jsonObject = new JSONObject();
				String companyId = HuiWanJiaApplication.getStringPref("com_id");
				String strMemberNo = HuiWanJiaApplication.getStringPref("member_no");
				String token = HuiWanJiaApplication.getStringPref("login_token");
				jsonObject.put("community_id", companyId);
				jsonObject.put("comment", contentEdit.getText().toString());
				jsonObject.put("member_no",strMemberNo);
				jsonObject.put("token",token);
				jsonObject.put("theme", themeEdit.getText().toString());
				jsonObject.put("post_type_id", postTypeId);
				imageMap.put("jsonStr", jsonObject.toString());
				Map paramss = new HashMap();
				paramss.put("jsonStr", jsonObject.toString());
				Map filePaths = new HashMap();
				// Each path becomes its own part, named by list position. For example, two images
				// give filepath0 and filepath1.
				for(int i= 0 ; i<uploadPaths.size(); i++){
					filePaths.put("filepath"+i,(String)uploadPaths.get(i) );
				}
				uploadResult = HttpUploader.upload("https://203.0.113.10:8888/sns/postAppController.do?publishPost&&",paramss, filePaths);
				System.out.println("======addFeedbackResult==========>>>>" + uploadResult);
				
				Message msg = new Message();
		         msg.what = 1;
		         msg.obj = uploadResult;
		         uploadHandler.sendMessage(msg);
			}
		     catch (Exception e) {
		    	    // Any exception, whether from building the JSON or from the upload, ends here
		    	    // and posts what 2. "upload end" is logged on both paths.
		    	    Message msg = new Message();
			         msg.what = 2;
			         uploadHandler.sendMessage(msg);
					Log.i("TAG", "upload error");
					e.printStackTrace();
				}
		     Log.i("TAG", "upload end");
	}
	// 处理选择圈子、拍照、选图及剪裁的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is shared by two results. resultCode 2 carries the chosen circle name and its
		// type id. RESULT_OK means the file at imageUri is ready to be cropped to file.
		if ((requestCode == 1) && (resultCode == 2))
		{
			circleEdit.setText(data.getStringExtra("circlepublishpost_circle_edit"));
			postTypeId = data.getStringExtra("id");
		}
		if ((requestCode == 1) && (resultCode == RESULT_OK))
		{
			 startCropToFile(imageUri);
		}
		else if ((requestCode == 2) && (resultCode == RESULT_OK))
		{
			// A result without data is ignored, and the image lists stay unchanged.
			if (null != data)
			{
				Uri uri = data.getData();
				 startCrop(uri);
				
				
			}
		}
		else if ((requestCode == 3) && (resultCode == RESULT_OK))
		     {
		         // The bitmap is in the "data" extra because startCrop asked for return-data. It
		         // is saved to a file so that upload and preview both work from paths.
		         Bundle bundle = data.getExtras();
		         if (bundle != null) {
		         Bitmap photo = bundle.getParcelable("data");
		         this.imagePath = BitmapUtils.saveBitmap(photo);
		         uploadPaths.add(imagePath);
		         previewList.add(imagePath);
		         // deleteMode 1 replaces the image at pendingIndex: the new image is appended
		         // first, then the old one is removed. For example, [a,b,c] with pendingIndex 1
		         // and new image d becomes [a,c,d], and the mode resets to 0.
		         if(deleteMode == 1){
		        	 uploadPaths.remove(pendingIndex);
		        	 previewList.remove(pendingIndex);
		        	 imageAdapter.setImagePaths(previewList);
		        	 imageAdapter.notifyDataSetChanged();
		        	 deleteMode = 0;
		         }
		        
		         imageAdapter.setImagePaths(previewList);
		         imageAdapter.notifyDataSetChanged();
		         // The container is one width_100 cell wider than the number of images. For
		         // example, 3 images make it 4 cells wide. The same params object from onCreate is
		         // changed.
		         containerParams.width = (int) (getResources().getDimension(R.dimen.width_100)*(previewList.size()+1));
		         
		         }
		     }
		 else if ((requestCode == 4) && (resultCode == RESULT_OK))
		     {
				try {
				    // Reads back the file that startCropToFile wrote over imageUri. If it cannot
				    // be opened, nothing is added and a toast is shown.
				    Bitmap bitmap = BitmapUtils.decodeUri(this.getContentResolver(), imageUri);
				    this.imagePath = BitmapUtils.saveBitmap(bitmap);
				    uploadPaths.add(imagePath);
			        previewList.add(imagePath);
			        if(deleteMode == 1){
			        	 uploadPaths.remove(pendingIndex);
			        	 previewList.remove(pendingIndex);
			        	 imageAdapter.setImagePaths(previewList);
			        	 imageAdapter.notifyDataSetChanged();
			        	 deleteMode = 0;
			         }
			         imageAdapter.setImagePaths(previewList);
			         imageAdapter.notifyDataSetChanged();
			         containerParams.width = (int) (getResources().getDimension(R.dimen.width_100)*(previewList.size()+1));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					ToastUtils.showTextToast(this, "图片读取失败!");
				}
		    			
		      
		     }
	}
	
	
	@Override
	public void onAfterUIRun(ExchangeBean bean)
	{
		super.onAfterUIRun(bean);
		// With no bean or reply content the screen stays open and no message is shown.
		if (bean == null || bean.callBackContent == null)
		{
			return;
		}
		try
		{
			JSONObject jsondata = new JSONObject(bean.callBackContent
					.toString());
			boolean success = jsondata.optBoolean("success", false);
			// On success the screen closes and the reply's msg is shown, with the default text
			// when msg is absent. On failure the screen stays open so the user can retry.
			if (success)
			{
				finish();
				ToastUtils.showTextToast(this, jsondata.optString("msg",
						"帖子发表成功!"));
			}
			else
			{
				ToastUtils.showTextToast(this, jsondata.optString("msg",
						"帖子发表失败!"));

			}

		}
		catch (JSONException e)
		{
			// A reply that is not valid JSON is only logged, and the user sees no toast.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_publish_post);
		imageMenu = new ThreeButtonPopupWindow2(this, clickListener) ;
		pickerDialog = new ThreeButtonPopupWindow(this, clickListener) ;
		/**变量初始化**/
		backButton = (ImageView)findViewById(R.id.back_button) ;
		submitButton = (TextView)findViewById(R.id.submit_button) ;
		themeEdit = (EditText)this.findViewById(R.id.theme_edit) ;
		circleEdit = (EditText)this.findViewById(R.id.circle_edit) ;
		typeLayout = (RelativeLayout)this.findViewById(R.id.type_layout) ;
		contentEdit = (EditText)this.findViewById(R.id.content_edit) ;
		imageContainer = (LinearLayout)this.findViewById(R.id.image_container) ;
		imageGrid = (GridView)this.findViewById(R.id.gridview) ;
		headerLayout = (RelativeLayout) this.findViewById(R.id.title_bar_wrapper);
		submitLayout = (RelativeLayout)findViewById(R.id.submit_layout) ;
		uploadPaths = new ArrayList();
		previewList = new ArrayList();
		loadingDialog = LoadingDialog.create(this);
		imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(2));
		imageAdapter = new ImageGridAdapter(this, imageLoader, clickListener);
		imageAdapter.setImagePaths(previewList);
		imageGrid.setAdapter(imageAdapter);
		// The container's existing params are treated as FrameLayout params. With an empty list
		// the width starts at one width_100 cell, and onActivityResult later resizes this same
		// object.
		containerParams = (FrameLayout.LayoutParams) this.imageContainer.getLayoutParams();
		containerParams.width = (int) (getResources().getDimension(R.dimen.width_100)*(previewList.size()+1));
		imageContainer.setLayoutParams(containerParams);
		imageGrid.setOnItemClickListener(new PublishImagePickListener(this));
		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		themeEdit.addTextChangedListener(themeWatcher);
		// The circle field shares the theme watcher, so edits to either field run the same checks.
		circleEdit.addTextChangedListener(themeWatcher);
		contentEdit.addTextChangedListener(contentWatcher);
		typeLayout.setOnClickListener(clickListener);
		headerLayout.setOnClickListener(clickListener);
		submitLayout.setOnClickListener(clickListener);
		submitLayout.setEnabled(false);
     	// A fixed file on external storage: the crop-to-file flow writes over it, and the request
     	// 4 branch copies it out through saveBitmap. Each new image written there replaces the
     	// previous one.
     	imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+File.separator+"testimg"));
		Bundle extraBundle = this.getIntent().getExtras();
		// The launching intent must carry a "type" extra. "全部" or "main" leaves the type
		// selectable. Any other value locks circleEdit and typeLayout and takes postTypeId from
		// the "type_id" extra.
		typeFilter = extraBundle.getString("type") ;
		if(typeFilter.equals("全部") || typeFilter.equals("main")){
			typeLayout.setVisibility(View.VISIBLE);
		}else{
			typeLayout.setVisibility(View.VISIBLE);
			typeLayout.setEnabled(false);
			postTypeName = extraBundle.getString("type") ;
			postTypeId =  extraBundle.getString("type_id") ;
			circleEdit.setText(postTypeName);
			circleEdit.setEnabled(false);
		}
		
		imageGrid.setOnItemLongClickListener(new PublishItemLongClickListener(this));
        
	}

	@Override
	public void onParseDataRun(ExchangeBean bean)
	{
		super.onParseDataRun(bean);
	}
	
}
