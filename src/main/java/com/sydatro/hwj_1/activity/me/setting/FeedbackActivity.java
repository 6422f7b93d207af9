/*
 * Sends the typed feedback along with the member and community numbers. On success it shows the
 * server's message and closes; on failure it stays open. submitFeedback starts the request and
 * onAfterUIRun handles the reply.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

	private EditText contentInput;

	/**
	 * Nothing is checked here; empty text is sent as it is.
	 */
	final void submitFeedback() {
		try {
			// The same feedback request as the home page's service suggestion.
			JSONObject json = new JSONObject();
			json.put("MNO", HuiWanJiaApplication.getStringPref("member_no"));
			json.put("TXT", contentInput.getText().toString());
			json.put("CNO", HuiWanJiaApplication.getStringPref("com_id"));
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/CommunityFeedBackController.do?addFeedBack&&");
			bean.setPostContent("jsonStr=" + json.toString());
			// No action is set on the bean, so onAfterUIRun treats any reply as the feedback
			// result.
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// With a null reply there is no toast and the page stays open.
		if (bean == null || bean.callBackContent == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(bean.callBackContent);
			if (json.optBoolean("success", false)) {
				ToastUtils.showTextToast(this, json.optString("msg", "提交成功"));
				// The page finishes only on success, so after a failure the typed text stays for
				// another try.
				finish();
			} else {
				ToastUtils.showTextToast(this, json.optString("msg", "提交失败"));
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON is shown as a connection failure.
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.top_titlebar);
		Button submitButton = (Button) findViewById(R.id.btn_feedback_submit);
		contentInput = (EditText) findViewById(R.id.et_feedback_content);
		titleBar.setOnClickListener(new FeedbackClickListener(this));
		// The title bar and the submit button each get their own FeedbackClickListener instance.
		submitButton.setOnClickListener(new FeedbackClickListener(this));
	}
}
