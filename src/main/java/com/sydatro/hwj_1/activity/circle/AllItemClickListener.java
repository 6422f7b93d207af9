/*
 * Opens the detail screen for a tapped row of AllActivity's list, passing the row item's getName
 * value as the id extra.
 */
package com.sydatro.hwj_1.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.CompanyInfo;

class AllItemClickListener implements AdapterView.OnItemClickListener {
	final AllActivity allActivity;

	AllItemClickListener(AllActivity allActivity) {
		this.allActivity = allActivity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.listview:
			// The row id, cast to int, is used as the adapter index instead of the position; rows
			// reporting id -1 are skipped.
			if (id != -1) {
				// 跳转到社区详情页面
				CompanyInfo item = (CompanyInfo) allActivity.adapter
						.getItem((int) id);
				Intent intentCircleDetails = new Intent(allActivity,
						CircleDetailsActivity.class);
				intentCircleDetails.putExtra("id", item.getName());
				allActivity.startActivityForResult(intentCircleDetails, 0);
			}
			break;
		}

	}
}
