/*
 * Repair evaluation screen where the user gives a rating and writes a comment. Submission posts
 * the token, member number, rating, comment and repair number through exchangeBase as a jsonStr
 * form field. The repair number is taken from getZipCode of the AddressInfo passed as the info
 * extra. A reply with success true shows its message and finishes; any other reply shows a toast
 * and keeps the screen open.
 */
package com.sydatro.hwj_1.activity.me;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.AddressInfo;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价
 * 
 * 
 */
public class EvaluateActivity extends BaseActivity {

	EditText contentInput;

	private RelativeLayout backLayout;

	private RelativeLayout submitLayout;

	private RatingBar ratingBar;

	/**
	 * Sent as evaluation_value. It starts at 0 and stays 0 unless changed after the rating
	 * listener is registered.
	 */
	int evaluationValue = 0;

	private String repairsNo;

	final void submitEvaluation() {
		// 评价提交
		try {
			JSONObject json = new JSONObject();
			String token = HuiWanJiaApplication
					.getStringPref("login_token");
			String memberNo = HuiWanJiaApplication
					.getStringPref("member_no");

			json.put("token", token);
			json.put("member_no", memberNo);
			json.put("evaluation_value", evaluationValue);
			json.put("evaluation_content", contentInput.getText().toString());
			json.put("repairs_no", repairsNo);

			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean eb = new ExchangeBean();
			eb.setUrl("https://203.0.113.10:8888/sns/ApplicationService.do?discussFinishService&&");
			String param = "jsonStr=" + json.toString();
			eb.setPostContent(param);
			exchangeBase.start(this, eb);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean eb) {
		super.onAfterUIRun(eb);

		// A null bean or null reply content is ignored. A reply lacking success counts as failure,
		// and a msg from the server replaces the default toast text.
		if (eb != null && eb.callBackContent != null) {
			try {
				JSONObject jsonOb = new JSONObject(eb.callBackContent
						.toString());
				if (jsonOb.optBoolean("success", false)) {
					ToastUtils
							.showTextToast(this, jsonOb.optString("msg", "成功!"));
					finish();
				} else {
					ToastUtils
							.showTextToast(this, jsonOb.optString("msg", "失败!"));
				}

			} catch (JSONException e) {
				// Reply text that is not JSON shows the failure toast and keeps the screen open.
				ToastUtils.showTextToast(this, "失败!");
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_reapirs);

		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		contentInput = (EditText) findViewById(R.id.content_input);
		submitLayout = (RelativeLayout) findViewById(R.id.back_submit);

		submitLayout.setOnClickListener(new EvaluateClickListener(this));
		backLayout.setOnClickListener(new EvaluateClickListener(this));

		// 获得rating
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		// 得到传递的数据
		AddressInfo info = (AddressInfo) getIntent().getExtras().getSerializable("info");
		repairsNo = info.getZipCode();
		// 监听rating值改变的事件
		EvaluateRatingListener evaluateRatingListener = new EvaluateRatingListener(this);
		ratingBar.setOnRatingBarChangeListener(evaluateRatingListener);
	}
}
