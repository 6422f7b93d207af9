/*
 * Opens PropertyFeeDetails for a tapped row of the property fee list, passing the row's
 * ContactBean as the Serializable extra "propertyItem".
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.model.ContactBean;

import java.io.Serializable;

class PropertyItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final PropertyQueryActivity activity;

	PropertyItemClickListener(PropertyQueryActivity propertyqueryactivity) {
		activity = propertyqueryactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		int j = i;
		// List positions are shifted down by one except position 0: position 3 reads element 2,
		// while positions 0 and 1 both read element 0.
		if (j != 0) {
			j--;
		}
		Log.d("message", (new StringBuilder("点击的item物业项名称: ")).append(j)
				.append("===>")
				.append(((ContactBean) activity.propertyFeeList.get(j)).getPhone())
				.append(" 缴费单编号：")
				.append(((ContactBean) activity.propertyFeeList.get(j)).getName()).toString());
		Intent intent = new Intent(activity, PropertyFeeDetails.class);
		intent.putExtra("propertyItem", (Serializable) activity.propertyFeeList.get(j));
		activity.startActivity(intent);
	}
}
