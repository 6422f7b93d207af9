/*
 * Shows the stored mobile number and logs the account out when the button is pressed. The click
 * posts the saved token and member number through exchangeBase, and the reply arrives in
 * onAfterUIRun. On success it deletes both login keys from the shared preferences, clears the push
 * bind flag, shows the server message and closes the screen. Otherwise it only shows the message.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.pushreceiver.PushBindHelper;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出登录并解除本机与账号的绑定
 */
public class RemoveBindingActivity extends BaseActivity implements View.OnClickListener {

	private void logout() {
		try {
			JSONObject json = new JSONObject();
			json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			json.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?logoutApp&&");
			// The server receives the whole JSON object as a single form field named jsonStr.
			bean.setPostContent("jsonStr=" + json.toString());
			bean.setAction("logoutApp");
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// A request that produced no reply body ends here silently, with no toast.
		if (bean == null || bean.callBackContent == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(bean.callBackContent);
			// A reply that has no success field counts as a failure.
			if (json.optBoolean("success", false)) {
				// commit writes synchronously, so both keys are gone before finish runs.
				HuiWanJiaApplication.preferences.edit().remove("member_no")
						.remove("login_token").commit();
				PushBindHelper.saveBindFlag(getApplicationContext(), false);
				ToastUtils.showTextToast(this, json.optString("msg", "退出成功"));
				finish();
			} else {
				ToastUtils.showTextToast(this, json.optString("msg", "退出失败"));
			}
		} catch (JSONException e) {
			// Reached when the reply body is not valid JSON.
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remove_binding_layout);
		TextView accountText = (TextView) findViewById(R.id.remove_binding_account);
		Button logoutButton = (Button) findViewById(R.id.remove_binding_button);
		accountText.setText("当前账号：" + HuiWanJiaApplication.getStringPref("mobile"));
		findViewById(R.id.rl_back).setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.remove_binding_button) {
			logout();
		} else {
			finish();
		}
	}
}
