/*
 * Shows a titled text document whose title and body come from the launching Intent's extras. When
 * the body is blank, the scroll view is replaced by an empty layout.
 */
package com.sydatro.hwj_1.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.StringUtil;

public class UserRegistrationAgreementActivity extends Activity {

	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView contentTitleView;
	private TextView contentView;
	private RelativeLayout emptyLayout;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_registration_agreement);

		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		titleView = (TextView) findViewById(R.id.activity_title);
		contentView = (TextView) findViewById(R.id.tv_agreement);
		contentTitleView = (TextView) findViewById(R.id.tv_agreement_title);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);

		// The caller must supply extras with the keys title, context and context_title; getExtras
		// returns null when the Intent carries none.
		Bundle bundle = getIntent().getExtras();

		titleView.setText(bundle.getString("title"));
		contentView.setText(bundle.getString("context"));
		contentTitleView.setText(bundle.getString("context_title"));

		backLayout.setOnClickListener(new AgreementClickListener(this));

		// The check reads the text back from the view, so it reflects the context extra. When
		// StringUtil.isNull reports it, the scroll view is hidden and the empty layout shown;
		// otherwise both keep their layout defaults.
		if (StringUtil.isNull(contentView.getText().toString())) {
			scrollView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} 
	}
}
