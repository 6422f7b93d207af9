/*
 * Toggles the clear and invite buttons of the plate-entry screen from the plate text: both are on
 * when the text is non-empty and off when it is empty.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入车牌事件
 */
class AddInviteCarTextWatcher implements TextWatcher {

	 final AddInviteCarActivity activity;
	 
	 AddInviteCarTextWatcher(AddInviteCarActivity addinvitecaractivity) {
		 activity = addinvitecaractivity;
	}
	
	public void afterTextChanged(Editable editable) {
		if(activity.plateEdit.getText() != null && activity.plateEdit.getText().length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.inviteButton.setEnabled(true);
		} else {
			activity.clearButton.setVisibility(View.GONE);
			activity.inviteButton.setEnabled(false);
		}
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	
	}

	/**
	 * afterTextChanged runs after this and sets the final state, so a clear button shown here for
	 * emptied text is hidden again there.
	 */
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		if(activity.plateEdit.getText() != null) {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
		
	}

}
