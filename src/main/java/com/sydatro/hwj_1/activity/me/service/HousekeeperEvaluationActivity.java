/*
 * Loads the housekeeper assigned to the current user, shows the profile, and lets the user submit
 * one star rating with a comment. onCreate posts getHousekeeperInfo, and onAfterUIRun fills the
 * views and keeps steward_no for the later submission. If the reply says an evaluation already
 * exists, the saved text and rating are shown read-only. Submitting requires a non-zero
 * satisfaction and a non-blank comment, then posts discussHousekeeper; on success the screen
 * closes. dispatchTouchEvent hides the soft keyboard when the user presses outside the focused
 * EditText.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class HousekeeperEvaluationActivity extends BaseActivity implements View.OnClickListener{
	
	private ScrollView contentScroll;
	
	// 定义头部及内容部分控件
	private RelativeLayout backButton;
	private RelativeLayout errorLayout;
	private ImageView avatarView;
	private TextView nameView;
	private TextView sexView;
	private TextView buildingView;
	private TextView mobileView;
	private TextView introductionView;
	private TextView submitButton;
	private RatingBar ratingBar;
	private EditText commentEdit;
	
	private ImageSpecialLoader imageLoader;
	
	/**
	 * Filled from the housekeeper reply and sent by submitEvaluation. The submit button is only
	 * made visible in that reply's success branch.
	 */
	private String stewardNo;
	/**
	 * Stays 0 until something sets it, and 0 blocks submission. It has package access, which
	 * leaves it open to the rating listener built with this activity.
	 */
	int satisfaction = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_steward_fenping);
		
		// 获取控件
		contentScroll = (ScrollView) findViewById(R.id.scrollview_2);
		backButton = (RelativeLayout) findViewById(R.id.rl_5);
		errorLayout = (RelativeLayout) findViewById(R.id.contentEmpty);
		avatarView = (ImageView) findViewById(R.id.tv_11);
		nameView = (TextView) findViewById(R.id.tv_2);
		// 让名称TextView获取焦点
		nameView.setFocusable(true);
		nameView.setFocusableInTouchMode(true);
		nameView.requestFocus();
		
		sexView = (TextView) findViewById(R.id.textView_2);
		buildingView = (TextView) findViewById(R.id.tv_20);
		mobileView = (TextView) findViewById(R.id.textView_5);
		introductionView = (TextView) findViewById(R.id.tv_24);
		submitButton = (TextView) findViewById(R.id.btn_report);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar_housekeeper);
		commentEdit = (EditText) findViewById(R.id.edt_jianyi);
		
		
		// 初始化
		imageLoader = new ImageSpecialLoader(HousekeeperEvaluationActivity.this, HuiWanJiaApplication.getImageDir(2));
		
		// 设置响应方法
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The listener receives this activity, which gives it a route back to the satisfaction
		// field.
		HousekeeperRatingChangeListener listener = new HousekeeperRatingChangeListener(this);
		ratingBar.setOnRatingBarChangeListener(listener);

		
		//加载数据
		loadHousekeeperInfo();
		
	}
	
	/***
	 * 加载管家的信息及评价
	 */
	private void loadHousekeeperInfo() {
		try{
			JSONObject jsonObject = new JSONObject();
			String memberNo = HuiWanJiaApplication.getStringPref("member_no"); 
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String approvalState = HuiWanJiaApplication.getStringPref("approval_state");
			String communityId = HuiWanJiaApplication.getStringPref("com_id");
			
			jsonObject.put("member_no", memberNo);
			jsonObject.put("token", token);
			jsonObject.put("community_id", communityId);
			jsonObject.put("approvalState", approvalState);
			
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean tBean = new ExchangeBean();
			
			tBean.setUrl("https://203.0.113.10:8888/sns/RepairsInfoController.do?getHousekeeperInfo&&");
			tBean.setPostContent("jsonStr=" + jsonObject.toString());
			tBean.setAction("getHousekeeperInfo");
			exchangeBase.start(HousekeeperEvaluationActivity.this, tBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press-down can hide the keyboard, and that event always continues to the normal
		// Activity dispatch afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (shouldHideKeyboard(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to onTouchEvent if the window does
		// not consume them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * on-screen box. For example, a box at (20,300) of size 400x120 keeps the keyboard for a touch
	 * at (50,350) and hides it for (50,500). The comparisons are strict, so a touch exactly on an
	 * edge counts as outside.
	 */
	public boolean shouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// An empty reply is ignored here with no toast, and the views stay as they are.
		if (bean == null || bean.callBackContent == null) {
			return;
		}

		try {
			JSONObject result = new JSONObject(bean.callBackContent.toString());
			Log.d("message", "管家评价的JSON：" + result.toString());
			boolean success = result.optBoolean("success", false);
			
			if(bean.getAction().equals("getHousekeeperInfo")){
				if(success){
					contentScroll.setVisibility(View.VISIBLE);
					errorLayout.setVisibility(View.GONE);
					submitButton.setVisibility(View.VISIBLE);
					JSONObject jsonObject = result.getJSONObject("data");
					stewardNo = jsonObject.optString("steward_no");
					String sex = jsonObject.optString("sex");
					String age = jsonObject.optString("age");
					String mobile = jsonObject.optString("mobile");
					String name = jsonObject.optString("name");
					String introduction = jsonObject.optString("introduction");
					String building = jsonObject.optString("building");
					String headPic = jsonObject.optString("head_pic");
					String discussContent = jsonObject.optString("discussContent");
					String evaluationSatisfaction = jsonObject.optString("satisfaction");
					String isDiscuss = jsonObject.optString("is_discuss");
					
					nameView.setText(name);
					sexView.setText(sex);
					buildingView.setText(building);
					mobileView.setText(mobile);
					introductionView.setText(introduction);
					imageLoader.loadImage(avatarView, 80, 80, "https://203.0.113.10:8888/sns/" + headPic);
					// 如果已经评价，则设置不能再评价
					if (isDiscuss.equals("1")){
						commentEdit.setText(discussContent);
						ratingBar.setRating(Float.parseFloat(evaluationSatisfaction));
						commentEdit.setEnabled(false);
						ratingBar.setIsIndicator(true);
					} else {
						commentEdit.setEnabled(true);
						ratingBar.setIsIndicator(false);
					}

				} else {
					// On failure the content and submit button are hidden and the error layout is
					// shown, so no evaluation can be sent.
					contentScroll.setVisibility(View.GONE);
					errorLayout.setVisibility(View.VISIBLE);
					submitButton.setVisibility(View.GONE);
					ToastUtils.showTextToast(this, result.optString("msg", "获取管家数据失败!"));
				}

			} else if(bean.getAction().equals("discussHousekeeper")){
				if(success){
					ToastUtils.showTextToast(this, result.optString("msg", "评价成功"));
					// A successful submission closes the screen.
					finish();
				} else {
					ToastUtils.showTextToast(this, result.optString("msg", "评价失败"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_5:
			finish();
			break;
		case R.id.btn_report:
			
			String content = commentEdit.getText().toString().trim();
			// The rating is checked first. For example, with no stars and any text, only the
			// "请评星级" toast appears and no request is sent.
			if(satisfaction == 0){
				ToastUtils.showTextToast(this, "请评星级");
				return;
			}
			// A comment of only spaces trims to "" and is rejected here.
			if(TextUtils.isEmpty(content)){
				ToastUtils.showTextToast(this, "评价不能为空");
				return;
			}
			submitEvaluation();
			
			break;
		default:
			break;
		}
	}

	/***
	 * 提交评价
	 */
	private void submitEvaluation(){
		try{
			JSONObject jsonObject = new JSONObject();
			String memberNo = HuiWanJiaApplication.getStringPref("member_no"); 
			String token = HuiWanJiaApplication.getStringPref("login_token");
			jsonObject.put("member_no", memberNo);
			jsonObject.put("token", token);
			jsonObject.put("steward_no", stewardNo);
			jsonObject.put("satisfaction", satisfaction);
			// The text is read and trimmed again at send time, so the server receives the same
			// string that passed validation.
			jsonObject.put("content", commentEdit.getText().toString().trim());
			
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean tBean = new ExchangeBean();
			
			tBean.setUrl("https://203.0.113.10:8888/sns/RepairsInfoController.do?discussHousekeeper&&");
			tBean.setPostContent("jsonStr=" + jsonObject.toString());
			tBean.setAction("discussHousekeeper");
			exchangeBase.start(HousekeeperEvaluationActivity.this, tBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	
}
