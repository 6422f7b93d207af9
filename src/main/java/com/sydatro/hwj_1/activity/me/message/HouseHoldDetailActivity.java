/*
 * Shows the profile of the householder named by the "bind_member_no" extra. onCreate binds the
 * views, reads the extra and sends one request. onAfterUIRun parses the raw JSON reply itself,
 * fills the text fields and loads the head picture. A tap on the back layout, the only view with a
 * click listener, closes the screen.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseHoldDetailActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private ImageView headImage;
	private TextView nameView,sexView,mobileView,communityView,
				buildView,chamberView,roomView;
	/**
	 * Read from the intent in onCreate before the request is sent. If the extra is missing, it is
	 * null, and JSONObject.put with a null value leaves the "bind_member_no" key out.
	 */
	private String bindMemberNo;
	
	private ImageSpecialLoader imageLoader;
	
	/**
	 * Request householder info
	 */
	private void requestHouseholderInfo() {
		// The session token, member number and community id come from stored preferences, and the
		// owner to look up comes from bindMemberNo.
		try {
			JSONObject json = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String memberNo = HuiWanJiaApplication.getStringPref("member_no");
			json.put("token", token);
			json.put("member_no", memberNo);
			json.put("community_id",HuiWanJiaApplication.getStringPref("com_id"));
			json.put("bind_member_no",bindMemberNo);
			// The context and request type are set on the shared exchangeBase before each start.
			// The body is a single form field, jsonStr, holding the JSON text.
			exchangeBase.setContext(HouseHoldDetailActivity.this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/ManageMemberAppController.do?getHouseholderInfo&&");
			bean.setPostContent("jsonStr="+json.toString());
			// The action tags the bean, but onAfterUIRun here does not check it.
			bean.setAction("getHouseholderInfo");
			exchangeBase.start(HouseHoldDetailActivity.this, bean);
			
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picnic_household_detail);
		backLayout=(RelativeLayout)findViewById(R.id.top_more_layout);
		headImage = (ImageView) findViewById(R.id.personal_user_head);
		nameView = (TextView) findViewById(R.id.personal_user_name);
		sexView = (TextView) findViewById(R.id.user_gender);
		mobileView = (TextView) findViewById(R.id.user_phone_number);
		communityView = (TextView) findViewById(R.id.user_community);
		buildView = (TextView) findViewById(R.id.user_build);
		chamberView = (TextView) findViewById(R.id.user_chamber);
		roomView = (TextView) findViewById(R.id.user_room);
		bindMemberNo = this.getIntent().getStringExtra("bind_member_no");
		imageLoader = new ImageSpecialLoader(HouseHoldDetailActivity.this, HuiWanJiaApplication.getImageDir(2));
		backLayout.setOnClickListener(HouseHoldDetailActivity.this);
		requestHouseholderInfo();
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		
		// Any callback with content is treated as the householder reply, since this screen sends
		// only that one request.
		if(bean != null && bean.callBackContent != null) {
			try {
				JSONObject json = new JSONObject(bean.callBackContent.toString());
				// A missing "success" counts as false, and then the views stay empty with no
				// message.
				boolean isSuccess = json.optBoolean("success", false);
				if(isSuccess) {
					// getJSONObject throws if "data" is absent, which ends in the
					// connection-failed toast. Missing fields inside it come back from optString
					// as empty text.
					JSONObject dataObject = json.getJSONObject("data");
					String name = dataObject.optString("realname");
					String sex = dataObject.optString("sex");
					String headPic = dataObject.optString("head_pic");
					String mobile = dataObject.optString("mobile");
					String community = dataObject.optString("community_name");
					String state = dataObject.optString("approvalState");
					String build  =dataObject.optString("build_name");
					String chamber = dataObject.optString("chamber");
					String room = dataObject.optString("room");
					nameView.setText(name);
					sexView.setText(sex);
					mobileView.setText(mobile);
					communityView.setText(community);
					buildView.setText(build);
					chamberView.setText(chamber);
					roomView.setText(room);
					// head_pic is a path relative to the server's base address; the picture is
					// loaded at 120 by 120.
					imageLoader.loadImage(headImage, 120, 120, "https://203.0.113.10:8888/sns/" + headPic);
				}
			} catch(JSONException e) {				
				ToastUtils.showTextToast(HouseHoldDetailActivity.this, "连接失败!");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every click closes the screen, since only the back layout is registered.
		finish();
	}

}
