package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.upload.ActivityChecker;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RefuseWhyActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout backLayout;
	EditText reasonInput;
	Button submitButton;
	private String inviteRecordNo;

	private String bindMemberNo;

	private TextWatcher reasonWatcher = new RefuseReasonWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_apply_refuse_why);
		backLayout = (RelativeLayout) findViewById(R.id.activity_header_layout_back_view);
		reasonInput = (EditText) findViewById(R.id.me_apply_refuse_why_reason_input);
		submitButton = (Button) findViewById(R.id.man_me_apply_information_submit);

		bindMemberNo = getIntent().getStringExtra("bind_member_no");
		inviteRecordNo = getIntent().getStringExtra("invite_record_no");
		backLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		reasonInput.addTextChangedListener(reasonWatcher);

	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if (exchangeBean == null || exchangeBean.callBackContent == null) {
			return;
		}
		try {
			final JSONObject jsonObject = new JSONObject(
					exchangeBean.callBackContent.toString());
			if (jsonObject.optBoolean("success", false)) {

				ToastUtils.showTextToast(RefuseWhyActivity.this,
						jsonObject.optString("msg", "提交成功!"));
				ActivityChecker checker = new ActivityChecker();
				if (checker
						.isActivityAvailable(this,
								"com.sydatro.hwj_1.activity.me.message.ApplyDetailActivity")) {
					final Intent intent = new Intent();
					intent.setAction("apply_detail_finish");
					RefuseWhyActivity.this.sendBroadcast(intent);
				}
				RefuseWhyActivity.this.finish();
			} else {
				ToastUtils.showTextToast(RefuseWhyActivity.this,
						jsonObject.optString("msg", "提交失败!"));
			}
		} catch (final JSONException e) {
			ToastUtils.showTextToast(RefuseWhyActivity.this, "获连接失败!");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_header_layout_back_view:
			RefuseWhyActivity.this.finish();
			break;
		case R.id.man_me_apply_information_submit:
			submitRefuseRequest();
			break;

		default:
			break;
		}
	}

	private void submitRefuseRequest() {
		try {
			final JSONObject jsonObject = new JSONObject();
			final String token = HuiWanJiaApplication
					.getStringPref("login_token");
			String memberNo = HuiWanJiaApplication
					.getStringPref("member_no");
			jsonObject.put("token", token);
			jsonObject.put("member_no", memberNo);
			jsonObject.put("bind_member_no", bindMemberNo);
			jsonObject.put("invite_record_no", inviteRecordNo);
			jsonObject.put("community_id",
					HuiWanJiaApplication.getStringPref("com_id"));
			jsonObject.put("refuseReason", reasonInput.getText().toString()
					.trim());

			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			final ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/ManageMemberAppController.do?refuseRequest&&");
			bean.setPostContent("jsonStr=" + jsonObject.toString());
			bean.setAction("refuseRequest");
			exchangeBase.start(this, bean);
		} catch (final JSONException e) {
			e.printStackTrace();
		}

	}
}
