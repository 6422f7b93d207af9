/*
 * Applies a month picked in monthPickerPopup: it sets the month label, queries fees for that
 * month, then closes the popup.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.view.View;

import java.util.HashMap;

class ElectricityFeeDateClickListener implements View.OnClickListener {

    final ElectricityFeeQueryActivity activity;

    ElectricityFeeDateClickListener(ElectricityFeeQueryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 2131231005:
                // The view's tag must be a HashMap holding String values under "year" and "month".
                HashMap dateTag = ((HashMap) view.getTag());
                String year = ((String) dateTag.get("year"));
                String month = ((String) dateTag.get("month"));
                System.out.println(new StringBuilder("获取的年月数据：").append(year).append(" ").append(month).toString());
                activity.monthView.setText(new StringBuilder(String.valueOf(month)).append("月份").toString());
                // A single-digit month is zero-padded for the query only: month "7" becomes "07",
                // giving year + "-07", while the label keeps "7月份".
                if (month.length() == 1) {
                    month = new StringBuilder("0").append(month).toString();
                }

                activity.queryByDate(new StringBuilder(String.valueOf(year)).append("-").append(month).toString());
                activity.monthPickerPopup.dismiss();
                break;
            default:
                break;
        }
        return;
    }
}
