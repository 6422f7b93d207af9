/*
 * Signs a user in with phone and password. onCreate wires both fields to one click listener and
 * one text watcher, and login() posts the credentials, push IDs and, when one is known, the
 * position held in WelcomeActivity's static fields as a single JSON string through exchangeBase.
 * The reply arrives in onAfterUIRun, which stores the returned profile and token through
 * HuiWanJiaApplication and then opens either the community chooser or the main screen, finishing
 * this one. dispatchTouchEvent hides the keyboard when a press lands outside the focused text
 * field.
 */
package com.sydatro.hwj_1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity {

	public static String loginMode = "0";
	/******  界面控件   ******/
	private TextView registerText; // 注册
	private TextView forgetPasswordText; // 忘记密码
	private TextView agreementText; // 服务协议
	EditText mobileInput; // 手机号码
	EditText passwordInput; // 密码
	Button loginButton; // 登录
	/******  界面控件   ******/

	private View.OnClickListener clickListener = new LoginClickListener(this);
	/**
	 * One watcher instance is attached to both the phone and password fields, so it sees edits
	 * from either of them.
	 */
	private TextWatcher textWatcher = new LoginInputWatcher(this);

	// 登录
	void login(String phone, String pass) {

		try {
			// The request body carries mobile, pass_word, the two push IDs and a fixed app_type of
			// "3".
			JSONObject json = new JSONObject();
			json.put("mobile", phone);
			json.put("pass_word", pass);

			System.out.println("====================push_userId:"+HuiWanJiaApplication.preferences.getString("push_userId", "")+
					"    push_channelId:"+HuiWanJiaApplication.preferences.getString("push_channelId", ""));
			// Push IDs come from preferences and are sent as empty strings when nothing has been
			// stored yet.
			json.put("baidu_user_no", HuiWanJiaApplication.preferences.getString("push_userId", ""));
			json.put("baidu_channel_id", HuiWanJiaApplication.preferences.getString("push_channelId", ""));
			json.put("app_type", "3");

			// The coordinates are static fields that start at 0 until a location fix is stored, so
			// the > 0 tests leave gps out when no position is known; for longitude 123.4 and
			// latitude 41.8 the field becomes "123.4,41.8".
			if (WelcomeActivity.longitude > 0 && WelcomeActivity.longitude < 1000
					&& WelcomeActivity.latitude > 0 && WelcomeActivity.latitude < 1000
					&& WelcomeActivity.longitude != Double.MIN_VALUE && WelcomeActivity.latitude != Double.MIN_VALUE) {
				json.put("gps", WelcomeActivity.longitude+","+WelcomeActivity.latitude);
			}

			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?loginApp&&");
			// The whole JSON goes as one form field named jsonStr, and the reply comes back
			// through onAfterUIRun.
			bean.setPostContent("jsonStr=" + json.toString());
			exchangeBase.start(this, bean);

		} catch (JSONException e1) {
			// Only building the JSON can fail here, and in that case no request is sent.
			e1.printStackTrace();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, the keyboard is closed first if the focused EditText was not hit, then the
		// event is dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(),
							0);
				}
			}
			// The press still goes through normal dispatch after hiding the keyboard, so the
			// touched view also receives it.
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to onTouchEvent only when no view
		// consumed them.
		Window win = getWindow();
		if (win.superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		// Only a focused EditText counts; with no focus or another view type the keyboard is left
		// alone.
		if (v == null || !(v instanceof EditText)) {
			return false;
		}
		int[] location = new int[2];
		v.getLocationInWindow(location);
		int left = location[0];
		int right = left + v.getWidth();
		int top = location[1];
		int bottom = top + v.getHeight();
		// Edges are exclusive: with left 40 and width 600, right is 640, so x = 640 and x = 700
		// both count as outside.
		if (event.getX() > left && event.getX() < right && event.getY() > top
				&& event.getY() < bottom) {
			return false;
		}
		return true;
	}

	/**
	 * callBackContent 进行解析
	 * 
	 */
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);

		// A null bean or a null reply body is ignored without any message.
		if (bean != null && bean.callBackContent != null) {

			try {
				JSONObject json = new JSONObject(bean.callBackContent.toString());
				// A reply with no success key is treated as a failed login.
				boolean success = json.optBoolean("success", false);
				if (success) {
					// getJSONObject throws when data is missing, which lands in the catch below
					// and shows the failure toast.
					JSONObject data = json.getJSONObject("data");
					String mobile = data.optString("mobile", "");

					String member_no = data.optString("member_no", "");

					String login_token = data.optString("login_token", "");
					String headImgPath = data.optString("head_pic", ""); // 头像地址
					String email = data.optString("email", "");
					String real_name = data.optString("real_name", "");
					String sex = data.optString("sex", "");
					String member_name = data.optString("member_name", "");
					String com_id = data.optString("community_id", "");
					String city_name = data.optString("city_name", "");

					// approval_state is stored twice, through saveIsCommit and saveApprovalState.
					String approval_state = data.optString("approval_state", "");
					System.out.println("approval_state 用户认证状态 ==============:"+approval_state);
					HuiWanJiaApplication.saveIsCommit(approval_state);

					HuiWanJiaApplication.saveCityName(city_name); // 城市名称
					// The login token saved here is what MainActivity later reads back as
					// login_token for its message query.
					HuiWanJiaApplication.saveLoginInfo(mobile, member_no, login_token); // 保存登陆用户信息
					HuiWanJiaApplication.saveComId(com_id); // 保存小区ID
					HuiWanJiaApplication.saveRealName(real_name);
					HuiWanJiaApplication.saveApprovalState(approval_state);
					HuiWanJiaApplication.saveCityId(data.optString("city_id", ""));
					ToastUtils.showTextToast(this, json.optString("msg", "登录成功"));
					
					// An empty community_id sends the user to choose a community first; otherwise
					// straight to the main screen. Both paths set action loginActivity and finish
					// this activity, so Back does not return to login.
					if(StringUtil.isNull(com_id)) {
						Intent intent = new Intent(LoginActivity.this,
								CommunityChooseActivity.class);
						intent.setAction("loginActivity");
						LoginActivity.this.startActivity(intent);
						LoginActivity.this.finish();
					} else {
						Intent intent = new Intent(LoginActivity.this,
								MainActivity.class);
						intent.setAction("loginActivity");
						LoginActivity.this.startActivity(intent);
						LoginActivity.this.finish();			
					}
				} else {
					// The server's msg is shown when present, otherwise a default failure text.
					ToastUtils.showTextToast(this, json.optString("msg", "登陆失败!"));
				}
			} catch (JSONException e) {
				ToastUtils.showTextToast(this, "登陆失败!");
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		registerText = (TextView) findViewById(R.id.register_text);
		forgetPasswordText = (TextView) findViewById(R.id.forget_password_text);
		agreementText = (TextView) findViewById(R.id.agreement_text);
		mobileInput = (EditText) findViewById(R.id.mobile_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		loginButton = (Button) findViewById(R.id.login_button);

		// The last saved phone number is prefilled with the cursor at its end, and focus moves to
		// the password when a number is present.
		mobileInput.setText(HuiWanJiaApplication.getStringPref("mobile"));
		mobileInput.setSelection(mobileInput.getText().toString().length());
		if(mobileInput.getText().toString().length() > 0) {
			passwordInput.requestFocus();
		}
		
		registerText.setOnClickListener(clickListener);
		forgetPasswordText.setOnClickListener(clickListener);
		agreementText.setOnClickListener(clickListener);
		// The skip button is looked up only here and shares the same click listener as the text
		// links.
		findViewById(R.id.skipButton).setOnClickListener(clickListener);

		mobileInput.addTextChangedListener(textWatcher);
		passwordInput.addTextChangedListener(textWatcher);

		loginButton.setOnClickListener(clickListener);
	}

	@Override
	public void onParseDataRun(ExchangeBean bean) {
		super.onParseDataRun(bean);
	}
}
