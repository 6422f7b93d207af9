/*
 * Sets up the family member invite screen. It binds the phone input, the clear and submit buttons
 * and the back controls. All their clicks go to one AddFamilyMemberClickListener, and text changes
 * go to AddFamilyMemberTextWatcher.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;

public class AddFamilyMemberActivity extends BaseActivity {

	private ImageView backIcon;
	private TextView titleView;
	EditText inputEdit;
	TextView clearButton;
	Button submitButton;
	/**
	 * This starts as an empty string but is overwritten in onCreate with the launching intent's
	 * action, which can be null.
	 */
	String action = "";
	private RelativeLayout backLayout;
	/**
	 * Both helpers are created with this when the activity object is built, before onCreate finds
	 * any views. At that point every view field is still null.
	 */
	private View.OnClickListener clickListener = new AddFamilyMemberClickListener(
			this);
	private TextWatcher textWatcher = new AddFamilyMemberTextWatcher(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_add);

		backIcon = (ImageView) findViewById(R.id.image_back);
		inputEdit = (EditText) findViewById(R.id.edit_family_phone);
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText("成员邀请");
		clearButton = (TextView) findViewById(R.id.txt_clear);
		submitButton = (Button) findViewById(R.id.btn_submit);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);

		inputEdit.setHint(getResources().getString(R.string.family_input));
		action = getIntent().getAction();

		backIcon.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
		inputEdit.addTextChangedListener(textWatcher);
	}

}
