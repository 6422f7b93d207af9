/*
 * Keeps the add-family-member submit button in step with the phone input. Android calls
 * onTextChanged before afterTextChanged, so the first disables submit below 11 characters and the
 * second enables it at exactly 11. For example, typing the eleventh digit enables it, and deleting
 * one leaves 10 and disables it again. The clear button is shown whenever getText() is non-null.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AddFamilyMemberTextWatcher implements TextWatcher {

	 final AddFamilyMemberActivity activity;
	 
	 AddFamilyMemberTextWatcher(AddFamilyMemberActivity addfamilymember) {
		 activity = addfamilymember;
	}
	
	public void afterTextChanged(Editable editable) {
		if(activity.inputEdit.getText() != null) {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
		if (activity.inputEdit.getText().length() == 11) {
			activity.submitButton.setEnabled(true);
		}
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		if(activity.inputEdit.getText() != null) {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
		if (activity.inputEdit.getText().length() < 11) {
			activity.submitButton.setEnabled(false);
		}
	}

}
