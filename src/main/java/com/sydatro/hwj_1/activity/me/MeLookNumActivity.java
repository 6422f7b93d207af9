/*
 * Lets the user type a phone number to search for a member. onCreate binds the input, the search
 * button and the title views, sends every click to one MeLookNumClickListener and every text
 * change in the input to one MeLookNumPhoneWatcher, and builds both with this activity.
 */
package com.sydatro.hwj_1.activity.me;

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

public class MeLookNumActivity extends BaseActivity {
	private RelativeLayout titleBar; // 标题栏
	private ImageView backButton; // “后退”按钮
	EditText numberInput; // 号码输入框
	Button searchButton; // “搜索”按钮
	TextView queryText;// 通过地址薄添加好友
	private View.OnClickListener clickListener = new MeLookNumClickListener(this);
	/**
	 * Created when the activity object is constructed, before onCreate binds the views, so it can
	 * reach them only once onCreate has run.
	 */
	private TextWatcher textWatcher = new MeLookNumPhoneWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_looking);

		// 组件实例化
		backButton = (ImageView) findViewById(R.id.image_back);
		numberInput = (EditText) findViewById(R.id.et_me_looking_input);
		queryText = (TextView) findViewById(R.id.tv_top_title);
		searchButton = (Button) findViewById(R.id.button_me_looking_input_search);
		titleBar = (RelativeLayout) findViewById(R.id.back_layout);
		// The hint is set in code from the query_number string resource.
		numberInput.setHint(getResources().getString(R.string.query_number));
		// 事件监听
		backButton.setOnClickListener(clickListener);
		queryText.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		titleBar.setOnClickListener(clickListener);
		numberInput.addTextChangedListener(textWatcher);
	}
}
