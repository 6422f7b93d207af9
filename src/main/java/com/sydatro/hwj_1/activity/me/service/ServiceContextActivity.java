/*
 * Shows the details of one service request. onCreate binds the views, takes the request number
 * from the zip code of the AddressInfo passed as "info", and calls loadServiceInfo. That method
 * posts the number, the stored login token and the member number through exchangeBase. The reply
 * arrives in onAfterUIRun, which fills the text views, status, rating and up to four pictures.
 * repairsNo must be set before loadServiceInfo runs, because it is read only when the request is
 * built.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.AddressInfo;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务请求内容界面
 */
public class ServiceContextActivity extends BaseActivity {
	
	private RelativeLayout backButton;//返回按钮
	private RatingBar ratingBar;      //评价栏
	
	private TextView repairsTitleView; //维修标题
	private TextView applyTimeView;    //申请时间
	private TextView statusView;       //状态
	private TextView communityView;    //社区
	private TextView houseNumberView;  //房号
	private TextView problemView;      //问题描述
	private TextView processingView;   //处理过程
	private TextView evaluationView;   //用户评价
	private TextView picsTitleView;    //问题图片标题
	/**
	 * Hidden when the request has not been evaluated.
	 */
	private LinearLayout evaluationLayout; 
	/**
	 * Hidden when the processing description is empty.
	 */
	private LinearLayout processingLayout; 
	
	private LinearLayout picsLayout;  //问题图片布局
	/**
	 * Four fixed slots; picture i of the reply is drawn into slot i.
	 */
	private ImageView[] picViews = new ImageView[4];  //问题图片控件
	
	private ImageSpecialLoader imageLoader;//图片加载器
	
	private String repairsNo;  //服务编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_context_layout);
		backButton = (RelativeLayout)findViewById(R.id.back_btn_rl);
		backButton.setOnClickListener(new ServiceClickListener(this));
		ratingBar = (RatingBar)findViewById(R.id.service_context_rating);
		// The bar only displays the stored evaluation, so user input is switched off.
		ratingBar.setEnabled(false); 
		repairsTitleView = (TextView)findViewById(R.id.repairs_title);
		applyTimeView = (TextView)findViewById(R.id.repairs_apply_time);
		statusView = (TextView)findViewById(R.id.repairs_status);
		communityView = (TextView)findViewById(R.id.repairs_community);
		houseNumberView = (TextView)findViewById(R.id.repairs_house_number);
		problemView = (TextView)findViewById(R.id.repairs_problem);
		processingView = (TextView)findViewById(R.id.repairs_processing);
		evaluationView = (TextView)findViewById(R.id.repairs_evaluation);
		picsTitleView = (TextView)findViewById(R.id.repairs_pics_title);
		
		evaluationLayout = (LinearLayout)findViewById(R.id.repairs_evaluation_layout);
		picsLayout = (LinearLayout)findViewById(R.id.service_context_pic_ll);
		processingLayout = (LinearLayout)findViewById(R.id.service_context_processing_layout);
		
	    picViews[0] = (ImageView)findViewById(R.id.repairs_iv_1);
	    picViews[1] = (ImageView)findViewById(R.id.repairs_iv_2);
	    picViews[2] = (ImageView)findViewById(R.id.repairs_iv_3);
	    picViews[3] = (ImageView)findViewById(R.id.repairs_iv_4);
		//从上一个界面传过来的数据
		AddressInfo in=(AddressInfo)getIntent().getExtras().getSerializable("info");
		// Without an AddressInfo, repairsNo stays null.
		if(in !=null){
			repairsNo=in.getZipCode();
		}
		
		imageLoader = new ImageSpecialLoader(ServiceContextActivity.this,HuiWanJiaApplication.getImageDir(3));
		
		ServiceRatingListener ratingListener = new ServiceRatingListener(this);
		
		ratingBar.setOnRatingBarChangeListener(ratingListener);
		loadServiceInfo();
	}
	
	
	/**
	 * 加载服务信息详情
	 */
	private void loadServiceInfo() {
		// If building the JSON fails, the exception is only printed and no request is sent, so the
		// views keep their layout defaults.
		try {
			JSONObject object = new JSONObject();
			object.put("repairs_no", repairsNo);
			object.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			object.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean.setUrl("https://203.0.113.10:8888/sns/ApplicationService.do?getApplicationServicesInfo&&");
			// The JSON payload travels as a single form field named jsonStr.
			exchangeBean.setPostContent("jsonStr="+ object.toString());
			exchangeBase.start(this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		// A missing reply or reply body leaves the screen untouched.
		if (exchangeBean == null || exchangeBean.callBackContent == null) {
			return;
		}
		try {
			JSONObject result = new JSONObject(exchangeBean.callBackContent.toString());
			// A false or absent success flag shows the server's msg, or a generic failure text.
			if(result.optBoolean("success", false)){
				// A missing data object or repairPics array throws JSONException, which is handled
				// below with a generic failure toast.
				JSONObject data = result.getJSONObject("data");
				
				//加载图片
				JSONArray imgJsonArray = data.getJSONArray("repairPics");
				
				// With no pictures, the title and the picture area are hidden together.
				if(imgJsonArray.length()>0){ //有图片
					picsTitleView.setVisibility(View.VISIBLE);
					picsLayout.setVisibility(View.VISIBLE);
					for(int i=0;i<imgJsonArray.length();i++){
						 JSONObject imgObject = imgJsonArray.getJSONObject(i);
						 // Each picture is requested at the repair_pic_width dimension for both
						 // width and height, with its file_path appended to the server base
						 // address.
						 picViews[i].setVisibility(View.VISIBLE);
						 imageLoader.loadImage(picViews[i], (int)getResources().getDimension(R.dimen.repair_pic_width), (int)getResources().getDimension(R.dimen.repair_pic_width), "https://203.0.113.10:8888/sns/"+imgObject.getString("file_path"));
						 System.out.println("https://203.0.113.10:8888/sns/"+imgObject.getString("file_path"));
					}
				}else{
					picsTitleView.setVisibility(View.GONE);
					picsLayout.setVisibility(View.GONE);
				}
				
				repairsTitleView.setText(data.optString("repairs_title",""));  //服务标题
				applyTimeView.setText(data.optString("application_time",""));   //申请时间
				// Status "0" and "1" get their own labels; any other value, including a missing
				// one, falls through to the completed label.
				if(data.optString("processing_status","").equals("0")){
					statusView.setText("已受理");                               //处理状态
				}else if(data.optString("processing_status","").equals("1")){
					statusView.setText("已派工");
				}else{
					statusView.setText("已完成");
				}
				communityView.setText(data.optString("community_name",""));    //社区
				houseNumberView.setText(data.optString("house_number",""));    //房号
				// Only the exact value "0" hides it; a missing flag reads as "" and so shows the
				// layout.
				if(data.optString("is_evaluation","").equals("0")){            //是否已评价
					//未评价则隐藏评价布局
					evaluationLayout.setVisibility(View.GONE);                 
				}else{
					evaluationLayout.setVisibility(View.VISIBLE);
				}
				problemView.setText(data.optString("problem_description",""));     //问题描述
				processingView.setText(data.optString("processing_described",""));  //处理过程
				
				//处理描述为空,则隐藏处理布局
				if(TextUtils.isEmpty(data.optString("processing_described", ""))){
					processingLayout.setVisibility(View.GONE);
				}else{
					processingLayout.setVisibility(View.VISIBLE);
				}
				evaluationView.setText(data.optString("evaluation_content",""));   //用户评价描述
				
				// A missing evaluation_value gives a rating of 0.
				ratingBar.setRating((float)data.optDouble("evaluation_value", 0));        //用户评价等级值
				
				
			}else{
				ToastUtils.showTextToast(this, result.optString("msg","失败!"));
			}
		} catch (JSONException e) {
			// Parse errors end the update part-way, so fields set before the failure keep their
			// new values.
			ToastUtils.showTextToast(this, "失败!");
			e.printStackTrace();
		}
	}
	
}
