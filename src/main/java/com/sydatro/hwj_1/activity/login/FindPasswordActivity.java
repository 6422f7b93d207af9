/*
 * Runs the password-recovery screen: the user enters a mobile number, requests an SMS code, then
 * submits that code to recover the password. Requests go out through exchangeBase with an action
 * tag, and onAfterUIRun picks the reply branch by that tag. A successful code request sets
 * countdown to 60 and starts a CountdownThread, which lowers the shared countdown field and posts
 * message 0 to handler. A successful recovery shows a popup that DismissThread closes after five
 * seconds. InputWatcher reads countdown to keep the code button disabled while it is above zero.
 */
package com.sydatro.hwj_1.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.view.base.ConfirmPopupWindow;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity {

	private RelativeLayout backLayout;
	Button getCodeButton;
	Button submitButton;
	EditText mobileEdit;
	EditText codeEdit;

	/**
	 * Seconds left before another code may be requested, with 0 meaning no countdown is running.
	 * CountdownThread and stopCountdown write it, and InputWatcher reads it.
	 */
	int countdown = 0;
	private Thread countdownThread;

	ConfirmPopupWindow successPopup;

	@Override
	public void onAfterUIRun(ExchangeBean msg) {
		super.onAfterUIRun(msg);

		if (msg == null || msg.callBackContent == null) {
			return;
		}

		try {
			// A body that is not a JSON object throws JSONException, which ends in the generic
			// 连接失败 toast.
			JSONObject jo = new JSONObject(msg.callBackContent.toString());

			boolean success = jo.optBoolean("success", false);

			if (msg.getAction().equals("getcode")) {

				if (success) {

					ToastUtils.showTextToast(this,
							jo.optString("msg", "获取验证码成功!"));

					// Example: countdown 60 gives the label 倒计时60秒. The thread then ticks it to
					// 59, 58 and on down to 0, when updateCountdownText re-enables the button.
					countdown = 60;
					getCodeButton.setEnabled(false);
					getCodeButton.setText("倒计时"
							+ countdown + "秒");

					startCountdown();
				} else {
					// Both branches show the server's msg when it is present; they differ only in
					// the default text used when msg is absent.
					if (jo.optString("msg", "").toString().trim()
							.equals("手机号码未注册")) {
						ToastUtils.showTextToast(this,
								jo.optString("msg", "手机号码未注册!"));
					} else {
						ToastUtils.showTextToast(this,
								jo.optString("msg", "获取验证码失败!"));
					}
				}
			} else if (msg.getAction().equals("findpsw")) {

				if (success) {
					ToastUtils.showTextToast(this,
							jo.optString("msg", "发送短信成功！"));
					successPopup.showAtLocation(submitButton,
							Gravity.CENTER, 0, 0);

					// The popup closes after five seconds through handler message 2, unless the
					// user confirms first.
					new DismissThread(this).start();

				} else {
					ToastUtils.showTextToast(this, jo.optString("msg", "找回密码失败!"));
				}
			}

		} catch (JSONException e) {
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}

	}

	private void startCountdown() {
		// Each call starts a fresh thread and keeps only the latest one in countdownThread, which
		// is the one stopCountdown interrupts.
		countdownThread = new CountdownThread(this);
		countdownThread.start();
	}

	final void requestPhoneCode(String mobile, String type) {

		try {

			JSONObject jparam = new JSONObject();
			jparam.put("mobile", mobile);
			jparam.put("type", type);

			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");

			ExchangeBean msg1 = new ExchangeBean();
			msg1.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?getPhoneCode&&");
			// The parameters travel as one form field, jsonStr, that holds the JSON text, for
			// example jsonStr={"mobile":...,"type":"2"}.
			msg1.setPostContent("jsonStr=" + jparam.toString());
			msg1.setAction("getcode");

			exchangeBase.start(this, msg1);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setting countdown to 0 ends the thread's loop, and interrupt wakes it from sleep at once.
	 * Removing queued message 0 stops a late tick from redrawing the label after the screen has
	 * been left.
	 */
	final void stopCountdown() {
		countdown = 0;
		if (countdownThread != null) {
			countdownThread.interrupt();
			countdownThread = null;
		}
		handler.removeMessages(0);
	}

	/**
	 * Runs on the handler's thread for each tick. Once countdown reaches 0 or below, it restores
	 * the button and clamps the field back to 0, so InputWatcher sees a finished countdown.
	 */
	final void updateCountdownText() {
		if (countdown > 0) {
			getCodeButton.setText("倒计时"
					+ countdown + "秒");
		} else {
			getCodeButton.setText("重新发送");
			getCodeButton.setEnabled(true);
			countdown = 0;
		}
	}

	final void recoverPassword(String code, String mobile) {

		try {

			JSONObject jparam = new JSONObject();
			jparam.put("mobile", mobile);
			jparam.put("rand_code", code);

			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");

			ExchangeBean msg1 = new ExchangeBean();
			msg1.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?recoverPassword&&");
			msg1.setPostContent("jsonStr=" + jparam.toString());
			msg1.setAction("findpsw");

			exchangeBase.start(this, msg1);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);

		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		submitButton = (Button) findViewById(R.id.btn_submit);
		mobileEdit = (EditText) findViewById(R.id.et_mobile);
		codeEdit = (EditText) findViewById(R.id.et_code);

		// 给按钮设置点击监听
		FindPasswordClickListener findPwdOnClick = new FindPasswordClickListener(this);
		mobileEdit.addTextChangedListener(new InputWatcher(this));
		codeEdit.addTextChangedListener(new InputWatcher(this));
		getCodeButton.setOnClickListener(findPwdOnClick);
		submitButton.setOnClickListener(findPwdOnClick);
		backLayout.setOnClickListener(findPwdOnClick);

		// Both buttons start disabled, and InputWatcher changes them as the two fields are edited.
		getCodeButton.setEnabled(false);
		submitButton.setEnabled(false);

		// The popup gets the same click listener as the screen, so FindPasswordClickListener also
		// receives its clicks.
		successPopup = new ConfirmPopupWindow(this, findPwdOnClick,
				"您已经成功提交了验证申请找回密码服务，密码将发送至手机短信中！");
		successPopup.setCancelVisibility(1);

	}

	// 找回用户密码的handler
	Handler handler = new FindPasswordHandler(this);
}
