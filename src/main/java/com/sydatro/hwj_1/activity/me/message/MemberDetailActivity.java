/*
 * Shows a bound family member's details. Name, address, age, sex and head picture come from intent
 * extras. Real name, mobile and an ID card image are fetched from the server by the
 * "bind_member_no" extra. onCreate stores the extras before calling requestMemberInfo, which reads
 * bindMemberNo. onAfterUIRun fills both sets of views only when the reply reports success.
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

public class MemberDetailActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout backLayout;
	private ImageView headImage,idcardImage;
	private TextView nameLabel,addressLabel,sexLabel,ageLabel,realnameView,mobileView;
	private ImageSpecialLoader imageLoader;
	/**
	 * Copied from intent extras in onCreate and held until the reply arrives, since they are
	 * displayed only then.
	 */
	private String name,address,age,sex,headPic,bindMemberNo;

	private void requestMemberInfo() {
		try {
			JSONObject json = new JSONObject();
			json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			json.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			json.put("community_id",HuiWanJiaApplication.getStringPref("com_id"));
			// bindMemberNo must already be set, which onCreate ensures by reading the extras
			// before calling this method.
			json.put("bind_member_no", bindMemberNo);
			exchangeBase.setContext(MemberDetailActivity.this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/ManageMemberAppController.do?getMemberInfo&&");
			bean.setPostContent("jsonStr="+json.toString());
			bean.setAction("getMemberInfo");
			exchangeBase.start(this, bean);
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		
		// The action is not checked; this screen sends only the member info request.
		if(bean != null && bean.callBackContent != null) {
			try {
				JSONObject json = new JSONObject(bean.callBackContent.toString());
				boolean isSuccess = json.optBoolean("success", false);
				// A failed or flagless reply shows nothing, not even the values already known from
				// the extras.
				if(isSuccess) {
					JSONObject dataObject = json.getJSONObject("data");
					String realName = dataObject.optString("realname");
					String idcard = dataObject.optString("idcard");
					String mobile = dataObject.optString("mobile");
					// The extras are shown here rather than in onCreate, so they appear together
					// with the fetched fields.
					nameLabel.setText(name);
					addressLabel.setText(address);
					ageLabel.setText(age);
					sexLabel.setText(sex);
					realnameView.setText(realName);
					mobileView.setText(mobile);
					// headPic comes from the extras, and a missing extra joins the base address as
					// the text "null".
					imageLoader.loadImage(headImage,120,120,"https://203.0.113.10:8888/sns/"+headPic);
					// The ID card path comes from the reply and uses the same base address and 120
					// by 120 size as the head picture.
					imageLoader.loadImage(idcardImage,120,120,"https://203.0.113.10:8888/sns/"+idcard);
				}
			} catch(JSONException e) {				
				ToastUtils.showTextToast(MemberDetailActivity.this, "连接失败!");
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picnic_member_detail);
		backLayout = (RelativeLayout) findViewById(R.id.top_more_layout);
		headImage = (ImageView) findViewById(R.id.user_head);
		idcardImage = (ImageView) findViewById(R.id.user_identification_card);
		nameLabel = (TextView) findViewById(R.id.personal_user_name);
		addressLabel = (TextView) findViewById(R.id.user_address);
		sexLabel = (TextView) findViewById(R.id.user_gender);
		ageLabel = (TextView) findViewById(R.id.user_age);
		realnameView = (TextView) findViewById(R.id.user_real_name);
		mobileView = (TextView) findViewById(R.id.user_phone_number);
		imageLoader = new ImageSpecialLoader(MemberDetailActivity.this, HuiWanJiaApplication.getImageDir(3));
		name = this.getIntent().getStringExtra("name");
		address = this.getIntent().getStringExtra("address");
		age = this.getIntent().getStringExtra("age");
		sex = this.getIntent().getStringExtra("sex");
		headPic = this.getIntent().getStringExtra("head_pic");
		bindMemberNo =  this.getIntent().getStringExtra("bind_member_no");
		// Request is sent after all extras are read.
		requestMemberInfo();
		backLayout.setOnClickListener(MemberDetailActivity.this);
	}

	@Override
	public void onClick(View v) {
		// Only the back layout is registered, and it is the only id handled.
		switch(v.getId()) {
			case R.id.top_more_layout:
				MemberDetailActivity.this.finish();
				break;
		}
	}
}
