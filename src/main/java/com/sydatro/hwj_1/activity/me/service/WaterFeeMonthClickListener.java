/*
 * Applies a month picked from WaterFeeQueryActivity's picker. The clicked view's HashMap tag
 * supplies year and month, the month label is updated, a query for year-MM is started and the
 * picker is dismissed.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.view.View;

import java.util.HashMap;

/**
 * 月份点击事件
 */
class WaterFeeMonthClickListener implements View.OnClickListener {
	final WaterFeeQueryActivity activity;
	
	WaterFeeMonthClickListener(WaterFeeQueryActivity waterFeeQueryActivity) {
		activity = waterFeeQueryActivity;
	}

	public void onClick(View view) {
		switch(view.getId()) {
			case 2131231005: 
				HashMap hashmap = (HashMap)view.getTag();
				String s = (String)hashmap.get("year");
				String month = (String)hashmap.get("month");
				System.out.println((new StringBuilder("获取的年月数据：")).append(s).
						append(" ").append(month).toString());
				activity.monthText.setText((new StringBuilder(String.valueOf(month))).
						append("月份").toString());
				//一位数的月份,如：“4”不够两位数，需要补“0”
				if(month.length()==1){
					month = "0"+month;
				}
				// queryByDate parses the year from this string and keeps it for labelling the
				// returned bills.
				activity.queryByDate((new StringBuilder(String.valueOf(s))).append("-").
						append(month).toString());
				activity.monthPicker.dismiss();
				break;
		}
	}
}
