/*
 * Edits one profile field: nickname, email or real name, chosen by the flag extra 1, 2 or 3, with
 * the current value in the content extra. A touch outside the focused EditText hides the soft
 * keyboard. EditBaseInfoClickListener handles back, confirm and the back layout. In onAfterUIRun,
 * UserInfoApi parses the updateUserInfo reply; on success the typed text goes back to the caller
 * as content with RESULT_OK and the screen finishes.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.api.UserInfoApi;
import com.sydatro.hwj_1.model.BaseResult;
import com.windwolf.common.utils.RegexUtils;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class EditBaseInfoActivity extends BaseActivity {

	EditText nicknameInput;

	EditText realNameInput;

	EditText emailInput;

	private TextView backView;

	private TextView confirmView;

	private RelativeLayout rootLayout;

	/**
	 * Set from the flag extra and null when the intent has none, in which case onCreate changes no
	 * field's visibility.
	 */
	String editFlag = "";

	UserInfoApi userInfoApi;

	private RegexUtils regexUtils;

	/**
	 * Returns true when the focused view is an EditText whose on-screen bounds do not contain the
	 * touch. Example: a field at left 10, top 100, sized 200x50 gives false for (50,120) and true
	 * for (50,160). Points on the edge count as outside because the comparisons are strict.
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// A null or non-EditText focus never counts as outside, so the keyboard is left alone.
		return false;
	}

	public boolean isValidEmail(String email) {
		boolean isValid = false;
		// Initialize regular expression
		String expression = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
		CharSequence inputStr = email;
		// Create a pattern object
		Pattern pattern = Pattern.compile(expression);
		// Create matcher object
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN triggers the keyboard check, and the event is still dispatched normally
		// afterwards.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, event)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(event);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	@Override
	public void onAfterUIRun(ExchangeBean eb) {
		super.onAfterUIRun(eb);

		try {
			if (eb.getAction().equals("updateUserInfo")) {
				BaseResult result = userInfoApi.parseBaseResult(eb);
				// A non-empty server message is shown whether or not the update succeeded. A null
				// result or null message gets the generic error toast.
				if (result != null && result.getMessage() != null) {
					if (!result.getMessage().equals("")) {
						ToastUtils.showTextToast(this, result.getMessage());
					}
					if (result.isSuccess()) {
						Intent data = new Intent();

						// Each non-empty field overwrites the same content extra. With one visible
						// field, that field's trimmed text is what returns; if several held text,
						// the last of nickname, real name and email wins.
						if (!nicknameInput.getText().toString().trim()
								.isEmpty()) {
							data.putExtra("content", nicknameInput.getText()
									.toString().trim());
						}

						if (!realNameInput.getText().toString().trim()
								.isEmpty()) {
							data.putExtra("content", realNameInput.getText()
									.toString().trim());
						}

						if (!emailInput.getText().toString().trim().isEmpty()) {
							data.putExtra("content", emailInput.getText()
									.toString().trim());
						}

						this.setResult(RESULT_OK, data);
						finish();
					}
				} else {
					ToastUtils.showTextToast(this, "操作异常！");
				}
			} else {
				LogUtil.e("", "捕获到其他接口返回参数");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showTextToast(this, "操作异常！");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_base_info);

		rootLayout = (RelativeLayout) findViewById(R.id.back_layout);
		backView = (TextView) findViewById(R.id.back_view);
		confirmView = (TextView) findViewById(R.id.title_end_view);
		TextView titleView = (TextView) findViewById(R.id.title_view);
		realNameInput = (EditText) findViewById(R.id.real_name_input);
		emailInput = (EditText) findViewById(R.id.email_input);
		nicknameInput = (EditText) findViewById(R.id.nickname_input);
		// 实例化API访问类
		userInfoApi = new UserInfoApi();
		regexUtils = new RegexUtils();

		Intent intent = getIntent();
		editFlag = intent.getStringExtra("flag");
		String content = intent.getStringExtra("content");

		// In the nickname case the current value only becomes a hint, while the email and real
		// name cases put it into the field as text. Every case hides the title view.
		if (editFlag != null && editFlag.equals("1")) {
			nicknameInput.setVisibility(View.VISIBLE);
			realNameInput.setVisibility(View.GONE);
			emailInput.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);

			// 判空
			if (TextUtils.isEmpty(content)) {
				nicknameInput.setHint("请输入您的昵称");
			} else {
				nicknameInput.setHint(content);
			}
			realNameInput.setSelection(realNameInput.getText().toString()
					.length());
		} else if (editFlag != null && editFlag.equals("2")) {
			nicknameInput.setVisibility(View.GONE);
			emailInput.setVisibility(View.VISIBLE);
			realNameInput.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);

			// 判空
			if (TextUtils.isEmpty(content)) {
				emailInput.setHint("请输入您的邮箱");
			} else {
				emailInput.setText(content);
			}
			emailInput.setSelection(emailInput.getText().toString().length());
		} else if (editFlag != null && editFlag.equals("3")) {
			nicknameInput.setVisibility(View.GONE);
			realNameInput.setVisibility(View.VISIBLE);
			emailInput.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);

			// 判空
			if (TextUtils.isEmpty(content)) {
				realNameInput.setHint("请输入您的真实姓名");
			} else {
				realNameInput.setText(content);
			}
			realNameInput.setSelection(realNameInput.getText().toString()
					.length());
		}

		backView.setOnClickListener(new EditBaseInfoClickListener(this));
		confirmView.setOnClickListener(new EditBaseInfoClickListener(this));
		rootLayout.setOnClickListener(new EditBaseInfoClickListener(this));
	}
}
