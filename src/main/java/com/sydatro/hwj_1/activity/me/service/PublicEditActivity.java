/*
 * Edits a single text value chosen by the "flag" extra and hands it back to the caller. For
 * car_number, real_name or phone_number, onCreate sets a length limit and either prefills the
 * "content" extra or shows a hint. On confirm, the trimmed text is checked against the rule for
 * its flag. If it passes, it is returned as the "content" extra with RESULT_OK.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.upload.PhoneNumberValidator;
import com.windwolf.common.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicEditActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout backButtonLayout;
	private EditText inputView; // 输入框
	private TextView confirmButton; // 确定按钮
	private String editFlag; // 传递的参数flag
	private String editContent; // 传递的内容

	/**
	 * 
	 * @Title: 车牌号验证
	 * @Description: 验证车牌号是否符合要求
	 * @param strInfo 车牌号
	 * @return true 合法 false 不合法
	 */
	public static boolean isValidCarNumber(String strInfo) {
		// Matches exactly seven characters: one CJK ideograph, one ASCII letter, four letters,
		// digits or underscores, then one letter, digit, underscore or CJK ideograph; e.g.
		// "京A12345" matches, while "京12345A" fails at the second character.
		String regExPlate = "^[\u4e00-\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\u4e00-\u9fa5]$";
		Pattern p = Pattern.compile(regExPlate);
		Matcher m = p.matcher(strInfo);
		return m.matches();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resIdBackRelativeLayout:
			PublicEditActivity.this.finish();// 返回上一个界面
			break;
		case R.id.publicServer_edit_confirmButton:
			// The text is trimmed first, so input made only of spaces counts as empty.
			String content = inputView.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				// editFlag.equals runs on every non-empty input, so the flag extra must be
				// present. Flags other than phone_number and car_number, real_name included,
				// return any non-empty text.
				if (editFlag.equals("phone_number") && !PhoneNumberValidator.isValidPhoneNumber(content)) {
					ToastUtils.showTextToast(this, "电话格式不正确");
				} else if (editFlag.equals("car_number") && !isValidCarNumber(content)) {
					ToastUtils.showTextToast(this, "车牌号格式不正确");
				} else {
					Intent intent = new Intent();
					intent.putExtra("content", content);
					// The caller receives RESULT_OK with the trimmed text under "content"; a back
					// press finishes without setting a result.
					this.setResult(RESULT_OK, intent);
					finish();
				}
			} else {
				// 输入为空
				ToastUtils.showTextToast(this, "输入为空");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publicserver_edit);
		backButtonLayout = (RelativeLayout) findViewById(R.id.resIdBackRelativeLayout);
		inputView = (EditText) findViewById(R.id.publicServer_edit_editText);
		confirmButton = (TextView) findViewById(R.id.publicServer_edit_confirmButton);

		editFlag = getIntent().getStringExtra("flag");
		editContent = getIntent().getStringExtra("content");
		if (null != editFlag && editFlag.equals("car_number")) { // 是否是编辑车牌号
			// Seven characters is the exact length the plate pattern accepts.
			inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
			// 如果内容不为空，直接显示，否则显示提示文字
			if (TextUtils.isEmpty(editContent)) {
				inputView.setHint("请输入车牌号");
			} else {
				inputView.setText(editContent);
			}
		} else if (null != editFlag && editFlag.equals("real_name")) { // 真实姓名
			inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			// 如果内容不为空，直接显示，否则显示提示文字
			if (TextUtils.isEmpty(editContent)) {
				inputView.setHint("请输入真实姓名");
			} else {
				inputView.setText(editContent);
			}
		} else if (null != editFlag && editFlag.equals("phone_number")) { // 电话
			inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			// 如果内容不为空，直接显示，否则显示提示文字
			if (TextUtils.isEmpty(editContent)) {
				inputView.setHint("请输入电话号码");
				// The phone keypad is set only in this branch, that is, when no content is
				// prefilled.
				inputView.setInputType(InputType.TYPE_CLASS_PHONE);
			} else {
				inputView.setText(editContent);
			}
		}
		// Moves the cursor to the end of any prefilled text; with no text it is placed at 0.
		inputView.setSelection(inputView.getText().toString().length());

		backButtonLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
}
