/*
 * Applies a month picked from the SecondWaterFeeQueryActivity popup. It reads year and month from
 * the clicked view's HashMap tag, labels the month view, zero-pads a single-digit month and
 * queries year-MM, then dismisses the popup. Unlike the property version, it leaves the current
 * list in place until the query answers.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.view.View;

import java.util.HashMap;

class SecondWaterFeeMonthClickListener implements
		android.view.View.OnClickListener {

	final SecondWaterFeeQueryActivity activity;

	SecondWaterFeeMonthClickListener(
			SecondWaterFeeQueryActivity secondWaterFeeQueryActivity) {
		activity = secondWaterFeeQueryActivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case 2131231005:
			HashMap hashmap = (HashMap) view.getTag();
			String year = (String) hashmap.get("year");
			String month = (String) hashmap.get("month");
			System.out.println((new StringBuilder("获取的年月数据：")).append(year)
					.append(" ").append(month).toString());
			activity.monthView.setText((new StringBuilder(String.valueOf(month)))
					.append("月份").toString());
			if (month.length() == 1) {
				month = "0" + month;
			}
			activity.queryByDate((new StringBuilder(String.valueOf(year))).append("-")
					.append(month).toString());
			activity.monthPopup.dismiss();
			break;
		}
	}
}
