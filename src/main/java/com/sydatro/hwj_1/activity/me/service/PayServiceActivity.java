/*
 * Menu of household fee services. All seven rows, back included, route to onClick, where back,
 * property fee, electricity and water have cases. The property case passes a LabelBean carrying a
 * code and a label to PropertyQueryActivity under the "publicServerItem" key.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.LabelBean;

public class PayServiceActivity extends BaseActivity implements
		OnClickListener {

	private RelativeLayout backLayout;
	private RelativeLayout propertyFeeLayout;
	private RelativeLayout waterFeeLayout;
	private RelativeLayout electricityFeeLayout;
	private RelativeLayout gasFeeLayout;
	private RelativeLayout heatingFeeLayout;
	private RelativeLayout otherFeeLayout;
	
	/**
	 * Switches on the clicked view's id; the electricity and water screens are opened without
	 * extras.
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.back_rl:
			PayServiceActivity.this.finish();
			break;
		case R.id.property_fee_rl:
			intent = new Intent(PayServiceActivity.this, PropertyQueryActivity.class);
			LabelBean propertyItem = new LabelBean(); // PropertyQueryActivity reads the account type from it
			// Code "1" is paired with the property-fee label.
			propertyItem.setCode("1");
			propertyItem.setLabel("物业费");
			// The key string must match the one PropertyQueryActivity reads.
			intent.putExtra("publicServerItem", propertyItem);
			startActivity(intent);
			break;
		case R.id.electricity_fee_rl:
			intent = new Intent(PayServiceActivity.this, ElectricityFeeQueryActivity.class);
			startActivity(intent);
			break;
		case R.id.water_fee_rl:
			intent = new Intent(PayServiceActivity.this, WaterFeeQueryActivity.class);
			startActivity(intent);
			break;
		// Ids without a case above end here.
		default:
			break;
		}
	}
	
	/**
	 * Binds each of the seven rows and registers this activity as the single click listener for
	 * all of them.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_pay_service);
    	
    	backLayout = (RelativeLayout) findViewById(R.id.back_rl);
    	propertyFeeLayout = (RelativeLayout) findViewById(R.id.property_fee_rl);
    	waterFeeLayout = (RelativeLayout) findViewById(R.id.water_fee_rl);
    	electricityFeeLayout = (RelativeLayout) findViewById(R.id.electricity_fee_rl);
    	gasFeeLayout = (RelativeLayout) findViewById(R.id.gas_fee_rl);
    	heatingFeeLayout = (RelativeLayout) findViewById(R.id.heating_fee_rl);
    	otherFeeLayout = (RelativeLayout) findViewById(R.id.other_fee_rl);

    	backLayout.setOnClickListener(this);
    	propertyFeeLayout.setOnClickListener(this);
    	waterFeeLayout.setOnClickListener(this);
    	electricityFeeLayout.setOnClickListener(this);
    	gasFeeLayout.setOnClickListener(this);
    	heatingFeeLayout.setOnClickListener(this);
    	otherFeeLayout.setOnClickListener(this);
    }
}
