/*
 * Screen for commenting on one post; the post id comes from the launching intent's id extra.
 * submitComment sends the member number, login token, community id, post id and text as a jsonStr
 * form field through exchangeBase. onAfterUIRun reads the reply, and on success shows a toast and
 * finishes with result code 1. The submit button starts disabled, and CommentTextWatcher and
 * CommentClickListener are wired to the input and buttons in onCreate.
 */
package com.sydatro.hwj_1.activity.circle;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity {

	private TextView backText;
	private RelativeLayout outsideLayout;
	EditText commentInput;
	Button submitButton;
	private String postId;

	/**
	 * Builds the request from stored preferences. A JSONException only prints its stack trace, so
	 * nothing is sent and no message appears.
	 */
	final void submitComment(String commentData) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("member_no",
					HuiWanJiaApplication.getStringPref("member_no"));
			jsonObj.put("token",
					HuiWanJiaApplication.getStringPref("login_token"));
			jsonObj.put("community_id",
					HuiWanJiaApplication.getStringPref("com_id"));
			jsonObj.put("post_id", postId);
			jsonObj.put("comment", commentData);

			ExchangeBean exBean = new ExchangeBean();
			exBean.setUrl("https://203.0.113.10:8888/sns/postAppController.do?discussPost&&");
			String content = "jsonStr=" + jsonObj.toString();
			exBean.setPostContent(content);
			exBean.setAction("details");
			exchangeBase.start(this, exBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean exBean) {
		super.onAfterUIRun(exBean);
		// A null bean or null callback content means no reply; the screen stays open with no
		// message.
		if (exBean != null && exBean.callBackContent != null) {
			JSONObject jsonLoad;
			try {
				jsonLoad = new JSONObject(exBean.callBackContent.toString());
				// success defaults to false, so a reply without it counts as a failure; the
				// server's msg is shown when present, otherwise the default text.
				if (jsonLoad.optBoolean("success", false)) {
					ToastUtils
							.showTextToast(this,
									jsonLoad.optString("msg","评论成功!"));
					// Result code 1 is set before finish so the caller receives it.
					setResult(1);
					finish();
				} else {
					ToastUtils.showTextToast(this, "评论失败!");
				}
			} catch (JSONException e) {
				ToastUtils.showTextToast(this, "评论失败!");
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.comment);

		commentInput = (EditText) this.findViewById(R.id.comment_input);
		submitButton = (Button) this.findViewById(R.id.comment_submit);
		submitButton.setEnabled(false);
		backText = (TextView) this.findViewById(R.id.back);
		outsideLayout = (RelativeLayout) this
				.findViewById(R.id.top_layout);

		postId = getIntent().getStringExtra("id");

		submitButton.setOnClickListener(new CommentClickListener(this));
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
		// The back text and the outer top layout get the same listener type, which closes the
		// screen for both.
		backText.setOnClickListener(new CommentClickListener(this));
		outsideLayout.setOnClickListener(new CommentClickListener(this));
	}

}
