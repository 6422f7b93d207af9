/*
 * Shows the details of one community chosen on the list screen. It reads the HintInfo stored under
 * the "info" extra and copies its fields into the layout's text views. Back clicks go to a
 * listener that finishes the activity.
 */
package com.sydatro.hwj_1.activity.me.district;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.HintInfo;

public class DistrictContextActivity extends Activity{

	private TextView backButton;
	private TextView titleText;
	private TextView nameText;
	private TextView addressText;
	private RelativeLayout backLayout;
	/**
	 * The listener only keeps this reference, so creating it at field initialization touches no
	 * view before onCreate runs.
	 */
	private View.OnClickListener clickListener = new DistrictClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydistrictcontext);
		backButton= (TextView)findViewById(R.id.back_button);
		titleText= (TextView)findViewById(R.id.title_text);
		nameText= (TextView)findViewById(R.id.name_text);
		addressText= (TextView)findViewById(R.id.address_text);
		backLayout = (RelativeLayout)findViewById(R.id.back_layout);
	
		backLayout.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		Bundle  bundle=getIntent().getExtras();
		
		HintInfo info=(HintInfo)bundle.getSerializable("info");
		// With no HintInfo under "info", the text views keep their layout values.
		if(info!=null){
			String title=info.getTitle();
			String  cname=info.getFooter();
			String  address=info.getContent();
			String  hnumber=info.getSubtitle();
			
			// The title and name views both show the footer, which the list screen fills from
			// CNAME; the address view shows the subtitle, which is filled from HNUMBER.
			titleText.setText(cname);
			nameText.setText(cname);
			addressText.setText(hnumber);
		}
		
	}
}
