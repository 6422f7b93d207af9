/*
 * Shows the clear icon beside the community search box while the box holds non-blank text, and
 * hides it otherwise. All three TextWatcher callbacks apply the same check to the box's current
 * text rather than to the callback arguments.
 */
package com.sydatro.hwj_1.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CommunitySearchWatcher implements TextWatcher {
	
	final CommunityChooseActivity activity;
	
	CommunitySearchWatcher(CommunityChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Because searchEdit is read instead of s, beforeTextChanged sees the text as it was
		// before the edit, so afterTextChanged, which runs last, decides the final visibility.
		if(!activity.searchEdit.getText().toString().trim().isEmpty())
		{
			activity.refreshIcon.setVisibility(View.VISIBLE);
		}else if(activity.searchEdit.getText().toString().trim().isEmpty()){
			activity.refreshIcon.setVisibility(View.GONE);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if(!activity.searchEdit.getText().toString().trim().isEmpty())
		{
			activity.refreshIcon.setVisibility(View.VISIBLE);
		}else if(activity.searchEdit.getText().toString().trim().isEmpty()){
			activity.refreshIcon.setVisibility(View.GONE);
		}
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!activity.searchEdit.getText().toString().trim().isEmpty())
		{
			activity.refreshIcon.setVisibility(View.VISIBLE);
		}else if(activity.searchEdit.getText().toString().trim().isEmpty()){
			activity.refreshIcon.setVisibility(View.GONE);
		}
	}
}
