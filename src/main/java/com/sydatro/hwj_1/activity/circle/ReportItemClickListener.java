/*
 * Toggles report reasons as a single choice, using each ShopInfo's level as the flag: 1 chosen, 0
 * not. Tapping an unchosen row clears all rows, marks it and copies its city code into
 * selectedDefineId. Tapping the chosen row unmarks it and empties the id.
 */
package com.sydatro.hwj_1.activity.circle;

import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.model.ShopInfo;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final ReportActivity reportActivity;

	ReportItemClickListener(ReportActivity reportActivity) {
		this.reportActivity = reportActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any level other than "0" counts as chosen, so the tap deselects.
		if (((ShopInfo) reportActivity.reportDefines.get(position)).getLevel().equals("0")) {
			for (int i = 0; i < reportActivity.reportDefines.size(); i++) {
				((ShopInfo) reportActivity.reportDefines.get(i)).setLevel("0");
			}

			((ShopInfo) reportActivity.reportDefines.get(position))
					.setLevel("1");
			reportActivity.selectedDefineId = ((ShopInfo) reportActivity.reportDefines
					.get(position)).getCityCode();
		} else {
			((ShopInfo) reportActivity.reportDefines.get(position))
					.setLevel("0");
			reportActivity.selectedDefineId = "";
		}
		reportActivity.reportAdapter.notifyDataSetChanged();
	}

}
