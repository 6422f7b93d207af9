/*
 * Lets the user invite a car by licence plate. onClick checks the trimmed plate, inviteCar posts
 * it with the member number and login token through exchangeBase, and onAfterUIRun reads the JSON
 * reply. Success closes the screen; any other outcome shows a toast and leaves it open.
 */
package com.sydatro.hwj_1.activity.me.service;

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
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AddInviteCarActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	EditText plateEdit;
	TextView clearButton;
	Button inviteButton;

	/**
	 * Requires exactly seven characters: one CJK ideograph, one Latin letter, four letters, digits
	 * or underscores, then one letter, digit, underscore or CJK ideograph. A plate that starts
	 * with a Latin letter, or is six or eight characters long, fails.
	 */
	public static boolean isValidPlate(String plate) {
		String regEx = "^[\u4e00-\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\u4e00-\u9fa5]$";

		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(plate);
		return m.matches();
	}

	private void inviteCar(String plate) {
		try {
			// The JSON goes as a single form-encoded jsonStr field. If put throws JSONException,
			// the error is only printed, so nothing is sent and no toast appears.
			ExchangeBean bean = null;
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			jsonObject.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			jsonObject.put("licensePlate", plate);
			bean = new ExchangeBean();
			bean.setAction("inviteFriendCar");
			bean.setUrl("https://203.0.113.10:8888/sns/ManageCarAppNewController.do?inviteFriendCar&&");
			bean.setPostContent("jsonStr=" + jsonObject.toString());
			exchangeBase.start(this, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		// A null bean or null callback content is treated as a connection failure. Content that
		// cannot be parsed falls into the catch and shows the generic failure toast.
		if (exchangeBean != null && exchangeBean.callBackContent != null) {
			try {
				JSONObject json = new JSONObject(
						exchangeBean.callBackContent.toString());
				boolean success = json.optBoolean("success");
				if (success) {
					ToastUtils.showTextToast(this, json.optString("msg", "邀请成功！"));
					finish();
				} else {
					ToastUtils.showTextToast(this, json.optString("msg", "邀请失败！"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showTextToast(this, "邀请失败！");
			}
		} else {
			ToastUtils.showTextToast(this, "获连接失败!");
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.txt_clear:
			plateEdit.setText("");
			// Clearing also hides the clear button and disables invite, so both buttons match an
			// empty field.
			clearButton.setVisibility(View.GONE);
			inviteButton.setEnabled(false);
			break;
		case R.id.btn_invite:
			String plate = plateEdit.getText().toString().trim();
			if (isValidPlate(plate)) {
				inviteCar(plate);
			} else {
				ToastUtils.showTextToast(this, "车牌号格式不正确,请重新输入");
			}
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_invite);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		plateEdit = (EditText) findViewById(R.id.edtPlate);
		clearButton = (TextView) findViewById(R.id.txt_clear);
		inviteButton = (Button) findViewById(R.id.btn_invite);
		backLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		plateEdit.addTextChangedListener(plateWatcher);
	}

	/**
	 * The watcher is created in a field initializer, so it already exists when onCreate attaches
	 * it to plateEdit.
	 */
	private TextWatcher plateWatcher = new AddInviteCarTextWatcher(this);

}
