/*
 * Menu screen for car management. The back layout closes it, the car row opens MyCarActivity and
 * the invite row opens InviteCarActivity, all through this activity's own onClick.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;

public class CarManageActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout, myCarLayout, inviteCarLayout;

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.layout_car:
			Intent in = new Intent(this, MyCarActivity.class);
			startActivity(in);
			break;
		case R.id.layout_invite_car:
			Intent intent = new Intent(this, InviteCarActivity.class);

			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_manage);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		myCarLayout = (RelativeLayout) findViewById(R.id.layout_car);
		inviteCarLayout = (RelativeLayout) findViewById(R.id.layout_invite_car);
		// All three rows share this activity as their listener, so onClick tells them apart by
		// view id and ignores any other id.
		backLayout.setOnClickListener(this);
		myCarLayout.setOnClickListener(this);
		inviteCarLayout.setOnClickListener(this);
	}

}
