/*
 * Applies a month picked from the property fee popup. It clears the activity's list, shows the
 * empty view and resets mode and paging to page 1, then starts a new query and dismisses the
 * popup. Year and month come from a HashMap tag on the clicked view.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.view.View;

import java.util.HashMap;

class PropertyMonthClickListener implements android.view.View.OnClickListener {

	final PropertyQueryActivity activity;

	PropertyMonthClickListener(PropertyQueryActivity propertyqueryactivity) {
		activity = propertyqueryactivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case 2131231005:
			activity.propertyFeeList.clear();
			activity.feeAdapter.setItems(activity.propertyFeeList);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.isAllMonths = false;
			activity.pageNumber = 1;

			HashMap hashmap = (HashMap) view.getTag();
			String year = (String) hashmap.get("year");
			String month = (String) hashmap.get("month");
			System.out.println((new StringBuilder("获取的年月数据：")).append(year).append(" ")
					.append(month).toString());
			activity.monthButton.setText((new StringBuilder(String.valueOf(month))).append("月份").toString());
			
			// The "全部" choice queries every month with an empty date and enables
			// pull-to-load-more, which then keeps sending the empty date through isAllMonths.
			if (month.equals("全部")) {
				activity.feeListView.setPullLoadEnable(true);
				activity.isAllMonths = true;
				activity.queryByDate("", (new StringBuilder(String.valueOf(activity.pageNumber))).toString());
			} else {
				// Single-digit months are zero-padded, so month "4" gives queryDate year + "-04",
				// the value load-more reuses.
				if(month.length() == 1){
					month = "0" + month;
				}
				activity.queryDate = (new StringBuilder(String.valueOf(year))).append("-").append(month).toString();
				activity.queryByDate((new StringBuilder(String.valueOf(year))).append("-").append(month).toString(), (new StringBuilder(String.valueOf(activity.pageNumber))).toString());
			}
			activity.monthPopup.dismiss();
			break;
		}
	}
}
