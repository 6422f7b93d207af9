/*
 * Opens PropertyFeeDetails for a tapped row of the SecondWaterFeeQueryActivity fee list, passing
 * that row's ContactBean as the Serializable extra "propertyItem". The tapped position indexes
 * feeList directly, with no header offset, so list positions and list elements must line up one to
 * one from position 0.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.model.ContactBean;

import java.io.Serializable;

class SecondWaterFeeItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final SecondWaterFeeQueryActivity activity;

	SecondWaterFeeItemClickListener(
			SecondWaterFeeQueryActivity secondwaterfeequeryactivity) {
		activity = secondwaterfeequeryactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Log.d("message", (new StringBuilder("点击的item二次供水费项名称: "))
				.append(((ContactBean) activity.feeList.get(i)).getPhone())
				.append(" 缴费单编号：")
				.append(((ContactBean) activity.feeList.get(i)).getName()).toString());
		Intent intent = new Intent(activity, PropertyFeeDetails.class);
		intent.putExtra("propertyItem", (Serializable) activity.feeList.get(i));
		activity.startActivity(intent);
	}
}
