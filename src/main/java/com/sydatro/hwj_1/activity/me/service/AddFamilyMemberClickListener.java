/*
 * Routes clicks on the add-family-member screen by view id: two ids close the screen, one submits
 * the typed number and one clears the input. A submitted number must pass RegexUtils.checkMobile
 * before MeLookResultActivity is started; otherwise a toast reports the format error.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.activity.me.MeLookResultActivity;
import com.windwolf.common.utils.RegexUtils;
import com.windwolf.common.utils.ToastUtils;

class AddFamilyMemberClickListener implements View.OnClickListener {

	final AddFamilyMemberActivity activity;
	Intent intent;

	AddFamilyMemberClickListener(AddFamilyMemberActivity addfamilymember) {
		activity = addfamilymember;
		intent = null;
	}

	public void onClick(View view) {
		switch(view.getId()) {

		    case 2131230740:
		    case 2131230828:
		    	activity.finish();
		    	break;
		    case 2131231176:
		    	if(new RegexUtils().checkMobile(activity.inputEdit.getText().toString())) {
		    		intent = new Intent(activity, MeLookResultActivity.class);
					// The result screen gets the same action string this activity holds, plus the
					// number as a String under "num_phone".
					intent.setAction(activity.action);
					intent.putExtra("num_phone", activity.inputEdit.getText() + "");
					activity.startActivity(intent);
		    	}else {
		    		ToastUtils.showTextToast(activity.getApplicationContext(), "手机号码格式不对");
		    	}
		    	break;

		    case 2131230760:
		    	activity.inputEdit.setText("");
		    	activity.clearButton.setVisibility(View.GONE );
		    	activity.submitButton.setEnabled(false);
		    	return;
		}

	}
}
