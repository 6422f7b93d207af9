/*
 * Shows one bind application to the householder. Basic data arrives in the launching Intent, and a
 * getMemberInfo request fetches the applicant's real name, mobile and ID card image. Agree posts
 * agreeRequest using the invite record, householder and relation from the Intent. Refuse passes
 * the bind member and invite record on to RefuseWhyActivity. All replies come back through
 * onAfterUIRun and are told apart by the action string that request() put on the bean.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请详情：户主查看申请人的资料，同意或拒绝(拒绝理由页提交后发 apply_detail_finish 关闭本页)
 */
public class ApplyDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView realNameText, mobileText;
	private ImageView idcardImage;
	private ImageSpecialLoader imageLoader;
	private String inviteRecordNo, bindMemberNo, householderNo, relation;

	/**
	 * Builds the fields every request here shares: token, member number and community id from
	 * preferences, plus the applicant's bind member number. Callers add their own keys to the
	 * returned object.
	 */
	private JSONObject requestJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
		json.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
		json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
		json.put("bind_member_no", bindMemberNo);
		return json;
	}

	/**
	 * The method name serves both as the URL query and as the bean action that onAfterUIRun
	 * compares to route the reply.
	 */
	private void request(String method, JSONObject json) {
		ExchangeBean bean = new ExchangeBean();
		bean.setUrl("https://203.0.113.10:8888/sns/ManageMemberAppController.do?" + method + "&&");
		bean.setPostContent("jsonStr=" + json.toString());
		bean.setAction(method);
		exchangeBase.start(this, bean);
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// With no bean or no body the reply is ignored silently, with no toast.
		if (bean == null || bean.callBackContent == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(bean.callBackContent);
			// A missing success key counts as failure.
			boolean isSuccess = json.optBoolean("success", false);
			if (bean.getAction().equals("getMemberInfo")) {
				if (isSuccess) {
					// getJSONObject throws when data is absent, which ends in the catch and the
					// connection-failure toast.
					JSONObject data = json.getJSONObject("data");
					realNameText.setText(data.optString("realname"));
					mobileText.setText(data.optString("mobile"));
					// The idcard value is a relative path appended to the server base, the same
					// way head_pic is handled in onCreate.
					imageLoader.loadImage(idcardImage, 120, 120,
							"https://203.0.113.10:8888/sns/" + data.optString("idcard"));
				}
			} else if (bean.getAction().equals("agreeRequest")) {
				if (isSuccess) {
					// The server's msg is shown when present; the default text appears only when
					// msg is absent.
					ToastUtils.showTextToast(this, json.optString("msg", "提交成功!"));
					finish();
				} else {
					ToastUtils.showTextToast(this, json.optString("msg", "提交失败!"));
				}
			}
		} catch (JSONException e) {
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_detail_agree:
			try {
				JSONObject json = requestJson();
				// Agree adds the invite record, householder and relation taken from the Intent to
				// the shared fields.
				json.put("invite_record_no", inviteRecordNo);
				json.put("householder_no", householderNo);
				json.put("relation", relation);
				request("agreeRequest", json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.apply_detail_refuse:
			// The refusal is submitted on the reason page. This page is not finished here.
			Intent intent = new Intent(this, RefuseWhyActivity.class);
			intent.putExtra("bind_member_no", bindMemberNo);
			intent.putExtra("invite_record_no", inviteRecordNo);
			startActivity(intent);
			break;
		// Any other registered click, which here is the header back view, closes the page.
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_detail_layout);
		// Adds this action to the filter inherited from BaseActivity.
		filter.addAction("apply_detail_finish");
		Intent intent = getIntent();
		inviteRecordNo = intent.getStringExtra("invite_record_no");
		bindMemberNo = intent.getStringExtra("bind_member_no");
		householderNo = intent.getStringExtra("householder_no");
		// A relation of "0" is displayed as family member, and any other value, including null, as
		// tenant. The raw value is sent back unchanged on agree.
		relation = intent.getStringExtra("relation");
		((TextView) findViewById(R.id.apply_detail_name)).setText(intent.getStringExtra("name"));
		((TextView) findViewById(R.id.apply_detail_sex_age)).setText(intent.getStringExtra("sex")
				+ "  " + intent.getStringExtra("age"));
		((TextView) findViewById(R.id.apply_detail_address)).setText(intent.getStringExtra("address"));
		((TextView) findViewById(R.id.apply_detail_relation)).setText("0".equals(relation) ? "家庭成员" : "租户");
		realNameText = (TextView) findViewById(R.id.apply_detail_real_name);
		mobileText = (TextView) findViewById(R.id.apply_detail_mobile);
		idcardImage = (ImageView) findViewById(R.id.apply_detail_idcard);
		// Image directory 3 is used for both the head and the ID card loads on this page.
		imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(3));
		imageLoader.loadImage((ImageView) findViewById(R.id.apply_detail_head), 120, 120,
				"https://203.0.113.10:8888/sns/" + intent.getStringExtra("head_pic"));
		findViewById(R.id.activity_header_layout_back_view).setOnClickListener(this);
		findViewById(R.id.apply_detail_agree).setOnClickListener(this);
		findViewById(R.id.apply_detail_refuse).setOnClickListener(this);
		// The profile fetch runs once per creation. Real name, mobile and ID card stay blank until
		// a successful reply arrives.
		try {
			request("getMemberInfo", requestJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
