/*
 * Applies the date chosen in the birthday dialog. It stores year, month and day on the profile
 * activity and saves them through the application, then computes an age, sends it to the server as
 * the age field and shows it.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.DatePicker;

import com.sydatro.hwj_1.HuiWanJiaApplication;

import java.util.Date;

/**
 * 确认选取出生日期
 *
 */
class MeBirthdayConfirmListener implements DialogInterface.OnClickListener {

    final MeInfoClickListener outer;
	private final DatePicker picker;

    MeBirthdayConfirmListener(final MeInfoClickListener meInfoClickListener, final DatePicker picker) {
    	outer = meInfoClickListener;
		this.picker = picker;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
		// clearFocus commits any value still being typed into the picker, so the getters below
		// read it.
		picker.clearFocus();
		// Date counts years from 1900 and months from zero, like the picker, so picking 1990-03-15
		// gives new Date(90, 2, 15).
		Date date = new Date(picker.getYear() - 1900, picker.getMonth(), picker.getDayOfMonth());
		Log.d("message", "设置的生日============2> 年：" + picker.getYear() + " 月：" + picker.getMonth() + " 日：" + picker.getDayOfMonth());
		outer.activity.birthYear = picker.getYear();
		outer.activity.birthMonth = picker.getMonth();
		outer.activity.birthDay = picker.getDayOfMonth();
		HuiWanJiaApplication.saveBirthday(outer.activity.birthYear, outer.activity.birthMonth, outer.activity.birthDay);

		try {
			String age = outer.activity.getAge(date);
			outer.activity.userInfoController.modifyUserInfo(outer.activity, "updateUserInfo", outer.activity.exchangeBase,
					HuiWanJiaApplication.getStringPref("login_token"), HuiWanJiaApplication.getStringPref("member_no"), null, null,
					null, null, null, null, age, null);
			outer.activity.ageText.setText(age);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.cancel();
	}
}
