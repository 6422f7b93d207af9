/*
 * Offers a menu with a back button and two entries, both opening FamilyMemberActivity. The intent
 * action, "member" or "tenant", selects which list that screen loads and how it labels it.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;

public class MemberManageActivity extends BaseActivity implements View.OnClickListener{
	
	// 控件
	private RelativeLayout backButton;
	private RelativeLayout familyMemberButton;
	private RelativeLayout tenantButton;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_member);

		// 获取控件
		backButton = (RelativeLayout) findViewById(R.id.rl_5);
		familyMemberButton = (RelativeLayout) findViewById(R.id.rl_familymember);
		tenantButton = (RelativeLayout) findViewById(R.id.rl_familymember2);
		
	
		// 设置响应方法
		backButton.setOnClickListener(this);
		familyMemberButton.setOnClickListener(this);
		tenantButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_5:
			finish();
			break;
		case R.id.rl_familymember:
			intent = new Intent(this, FamilyMemberActivity.class);
			// In FamilyMemberActivity, "member" gives the family-member title and list type "0".
			intent.setAction("member");
			startActivity(intent);
			break;
		case R.id.rl_familymember2:
			intent = new Intent(this, FamilyMemberActivity.class);
			// In FamilyMemberActivity, "tenant" gives the tenant title and list type "1".
			intent.setAction("tenant");
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	

}
