/*
 * Community certification screen where the user enters a house number. On submit, the token,
 * member number, stored community id and that house number are posted through exchangeBase as a
 * jsonStr form field. ApproveClickListener handles clicks for the screen's views and for the
 * confirm popup, and ApproveInputWatcher watches typing. The reply comes back in onAfterUIRun. On
 * success it saves the house number, saves the commit flag as 0, closes the popup and finishes.
 */
package com.sydatro.hwj_1.activity.me;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.view.base.ConfirmPopupWindow;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区认证
 * 
 */
public class ApproveActivity extends BaseActivity {

	private TextView backView;

	private TextView communityView;

	EditText houseNumberInput;

	Button submitButton;

	private RelativeLayout rootLayout;

	/**
	 * Built in onCreate; onAfterUIRun dismisses it after a successful reply.
	 */
	ConfirmPopupWindow confirmDialog;

	final void submitCertification() {
		// 认证提交
		try {
			JSONObject json = new JSONObject();
			String token = HuiWanJiaApplication
					.getStringPref("login_token");
			String memberNo = HuiWanJiaApplication
					.getStringPref("member_no");
			String conId = HuiWanJiaApplication
					.getStringPref("com_id");

			json.put("token", token);
			json.put("member_no", memberNo);
			json.put("community_id", conId);
			json.put("house_number", houseNumberInput.getText().toString());

			// The shared exchangeBase is given this context and request type 3 before every start.
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean eb = new ExchangeBean();
			eb.setUrl("https://203.0.113.10:8888/sns/UserInfoAppController.do?toAuthentication&&");
			// The post body is one jsonStr field whose value is the JSON text.
			String param = "jsonStr=" + json.toString();
			eb.setPostContent(param);
			eb.setAction("certification");
			exchangeBase.start(this, eb);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean eb) {
		super.onAfterUIRun(eb);

		// A null bean or null reply content is ignored with no feedback. A reply lacking success
		// counts as failure, and a msg from the server replaces the default toast text.
		if (eb != null && eb.callBackContent != null) {
			try {
				JSONObject jsonOb = new JSONObject(eb.callBackContent
						.toString());
				if (jsonOb.optBoolean("success", false)) {
					ToastUtils.showTextToast(this, jsonOb.optString("msg",
							"认证成功!"));
					HuiWanJiaApplication.saveComNum(houseNumberInput.getText()
							.toString());
					System.out
							.println("----------------------com_num--------------------"
									+ HuiWanJiaApplication.getStringPref("com_num"));
					HuiWanJiaApplication.saveIsCommit("0");
					confirmDialog.dismiss();
					finish();
				} else {
					ToastUtils.showTextToast(this, jsonOb.optString("msg",
							"认证失败!"));
				}

			} catch (JSONException e) {
				// Reply text that is not JSON shows a failure toast and leaves the screen open.
				ToastUtils.showTextToast(this, "获取个人信息失败!");
				e.printStackTrace();
			}
		}
	}

	/**
	 * One listener instance serves the back view, submit button, back layout and the confirm
	 * popup.
	 */
	private View.OnClickListener clickListener = new ApproveClickListener(this);

	private TextWatcher inputWatcher = new ApproveInputWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.approve);

		backView = (TextView) findViewById(R.id.back_view);
		communityView = (TextView) findViewById(R.id.approve_community_view);
		communityView.setText(HuiWanJiaApplication
				.getStringPref("com_name"));
		houseNumberInput = (EditText) findViewById(R.id.approve_number_input);
		submitButton = (Button) findViewById(R.id.approve_submit_button);
		rootLayout = (RelativeLayout) findViewById(R.id.back_layout);

		confirmDialog = new ConfirmPopupWindow(this, clickListener,
				"请确认您的认证信息真实有效，是否提交认证信息！");

		houseNumberInput.addTextChangedListener(inputWatcher);

		backView.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		rootLayout.setOnClickListener(clickListener);
	}

	@Override
	public void onParseDataRun(ExchangeBean eb) {
		super.onParseDataRun(eb);

	}
}
