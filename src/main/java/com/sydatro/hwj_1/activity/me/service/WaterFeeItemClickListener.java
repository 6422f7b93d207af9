/*
 * Opens PropertyFeeDetails for a tapped water fee row, passing its ContactBean from the activity's
 * feeList as the Serializable extra "propertyItem". The position is used unchanged as the list
 * index, so it relies on the list view showing feeList rows one to one from position 0.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.model.ContactBean;

import java.io.Serializable;

/**
 * 列表项点击事件
 */
class WaterFeeItemClickListener implements AdapterView.OnItemClickListener {
	final WaterFeeQueryActivity activity;
	
	WaterFeeItemClickListener(WaterFeeQueryActivity waterFeeQueryActivity) {
		activity = waterFeeQueryActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		Log.d("message",
				(new StringBuilder("点击的item水费项名称: ")).append(
						((ContactBean) activity.feeList.get(index)).getPhone()).append(
						" 缴费单编号：").append(((ContactBean) activity.feeList.get(index)).getName()).toString());
		
		//项点击跳转详情界面
		Intent detailIntent = new Intent(activity, PropertyFeeDetails.class);
		detailIntent.putExtra("propertyItem", (Serializable)activity.feeList.get(index));
		activity.startActivity(detailIntent);
	}

}
