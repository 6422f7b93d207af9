/*
 * Shows a single help entry: the title and body come from the launching intent's "Title" and
 * "Context" string extras. Taps on either the title bar or the back text go to a
 * HelpContextClickListener built with this activity.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;

/**
 * 帮助详情：标题和内容由帮助列表传入
 */
public class HelpContextActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_context_layout);
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.top_titlebar);
		TextView backText = (TextView) findViewById(R.id.tv_back);
		TextView titleText = (TextView) findViewById(R.id.help_context_title);
		TextView contentText = (TextView) findViewById(R.id.help_context_content);
		// A missing extra makes getStringExtra return null, and the view is then set with no text.
		titleText.setText(getIntent().getStringExtra("Title"));
		contentText.setText(getIntent().getStringExtra("Context"));
		titleBar.setOnClickListener(new HelpContextClickListener(this));
		backText.setOnClickListener(new HelpContextClickListener(this));
	}
}
