/*
 * Rebuilds the city list and its side index from the backup lists kept in CommunityNowActivity
 * each time the search text changes. A one-character query keeps cities whose name contains it, a
 * two-character query keeps only an exact name match, and longer queries match nothing. Matches
 * are shown under a single section headed by the upper-cased first initial of the query, through
 * initSideBar and setupCityList.
 */
package com.sydatro.hwj_1.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the city list as the user types. Empty or blank input shows the whole list again.
 */
class CommunityFilterWatcher implements TextWatcher {
	
	final CommunityNowActivity activity;
	
	CommunityFilterWatcher(CommunityNowActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public void afterTextChanged(Editable s) {
		// Before the city list has arrived there is nothing to filter.
		if (activity.cityAdapter == null) {
			return;
		}
		List<String> listMKey = new ArrayList<String>();
		List<String> cityList = new ArrayList<String>();
		List<String> allkeys = new ArrayList<String>();
		
		String city = activity.searchEdit.getText().toString().trim();
		int nameLength = city.length();
		
		if (nameLength > 0) {
			// Only the first initial becomes the section key: if the initials string is "bj",
			// chFirst is "B", and an empty initials string leaves chFirst empty.
			String string = CommunityNowActivity.getInitials(city);
			String chFirst = "";
			if(string.length() > 1) {
				chFirst = string.substring(0, 1).toUpperCase();
			} else if(string.length() == 1) {
				chFirst = string.toUpperCase();
			}
			for (int i = 0; i < activity.backupCityNames.size(); i++) {
				
				// Queries of three or more characters fall through both branches and add nothing.
				if(nameLength == 1) {
					if (activity.backupCityNames.get(i).contains(city)) {
						cityList.add(activity.backupCityNames.get(i));
						listMKey.add(chFirst);
					}
				} else if(nameLength == 2) {
					if (activity.backupCityNames.get(i).equals(city)) {
						cityList.add(activity.backupCityNames.get(i));
						listMKey.add(chFirst);
					}
				}
				
			}
			if(cityList.size() > 0) {
				activity.cityInitials.clear();
				activity.cityNames.clear();
				activity.cityAdapter.notifyDataSetChanged();
				allkeys.add(chFirst);
				activity.initSideBar(allkeys);
				activity.setupCityList(listMKey, cityList);
			} else {
				activity.cityInitials.clear();
				activity.cityNames.clear();
				activity.cityAdapter.notifyDataSetChanged();
				allkeys.add("");
				activity.overlayText.setText("");
				activity.initSideBar(allkeys);
				activity.setupCityList(listMKey, cityList);
			}
			
		} else {
			// Deleting the query brings back the whole city list.
			activity.cityInitials.clear();
			activity.cityNames.clear();
			activity.cityInitials.addAll(activity.backupCityInitials);
			activity.cityNames.addAll(activity.backupCityNames);
			activity.initSideBar(activity.sectionKeys);
			activity.setupCityList(activity.cityInitials, activity.cityNames);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
