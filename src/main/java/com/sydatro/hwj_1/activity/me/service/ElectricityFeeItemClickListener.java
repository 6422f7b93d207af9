/*
 * Opens PropertyFeeDetails for the tapped bill row, passing that billItems entry as the
 * Serializable "propertyItem" extra.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.model.ContactBean;

import java.io.Serializable;

class ElectricityFeeItemClickListener implements AdapterView.OnItemClickListener {

    final ElectricityFeeQueryActivity activity;

    ElectricityFeeItemClickListener(ElectricityFeeQueryActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The log line casts the entry to ContactBean, so each billItems element must be a
        // ContactBean here and Serializable for the extra. Position is used as the index directly,
        // with no header offset.
        Log.d("message", new StringBuilder("点击的item电费项名称: ").append(((ContactBean) activity.billItems.get(position)).getPhone()).append(" 缴费单编号：").append(((ContactBean) activity.billItems.get(position)).getName()).toString());
        Intent intent = new Intent(activity, PropertyFeeDetails.class);
        intent.putExtra("propertyItem", ((Serializable) activity.billItems.get(position)));
        activity.startActivity(intent);
    }
}
