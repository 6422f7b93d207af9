/*
 * Filters the city list as the search text changes; afterTextChanged does all the work, and the
 * other two callbacks are empty. Matches are collected into fresh lists, the activity's displayed
 * lists are cleared, and bindCityList and initSideBar redraw the list and the side bar. An empty
 * field restores the full list saved in filterInitials and filterNames.
 */
package com.sydatro.hwj_1.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

class MeCommunityNowSearchWatcher implements TextWatcher{
	MeCommunityNowActivity activity;
	
	MeCommunityNowSearchWatcher(MeCommunityNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Before the city list has arrived there is nothing to filter.
		if (activity.cityAdapter == null) {
			return;
		}
		// 输入框文字变动动作
		List<String> matchedInitials = new ArrayList<String>();
		List<String> matchedNames = new ArrayList<String>();
		List<String> initials = new ArrayList<String>();
		String inputStr = activity.searchEdit.getText().toString().trim();
		int inputLength = inputStr.length();

		// Blank input shows the whole list again.
		if (inputLength > 0) {
			// Only the first letter of the converted input is used, upper-cased. Every match is
			// paired with that same letter, not with the city's own initial.
			String pinyin = MeCommunityNowActivity.toInitials(inputStr);
			String initial = "";
			if (pinyin.length() > 1) {
				initial = pinyin.substring(0, 1).toUpperCase();
			} else if (pinyin.length() == 1) {
				initial = pinyin.toUpperCase();
			}
			// 找出对应的城市成员列表
			for (int i = 0; i < activity.filterNames.size(); i++) {
				// 一个字符按包含匹配，两个字符按全等匹配
				if (inputLength == 1) {
					if (activity.filterNames.get(i).contains(inputStr)) {
						matchedNames.add(activity.filterNames.get(i));
						matchedInitials.add(initial);
					}
				} else if (inputLength == 2) {
					if (activity.filterNames.get(i).equals(inputStr)) {
						matchedNames.add(activity.filterNames.get(i));
						matchedInitials.add(initial);
					}
				}
			}
			// Input of three or more characters matches no city, so it always takes the no-match
			// branch below.
			if (matchedNames.size() > 0) {
				// 找到对应的城市成员，重绘城市成员列表
				activity.cityInitials.clear();
				activity.cityNames.clear();
				// Notifying after the clear empties the displayed list before bindCityList fills
				// it again.
				activity.cityAdapter.notifyDataSetChanged();
				// 找到对应的城市成员，重绘侧边栏
				initials.add(initial);
				activity.initSideBar(initials);
				activity.bindCityList(matchedInitials, matchedNames);
			} else {
				// 没有找到对应的城市成员，重绘城市成员列表
				activity.cityInitials.clear();
				activity.cityNames.clear();
				activity.cityAdapter.notifyDataSetChanged();
				// 没有找到对应的城市成员，重绘侧边栏
				initials.add("");
				// With no match, the side bar is rebuilt from a single empty string and the
				// overlay letter is blanked.
				activity.overlayText.setText("");
				activity.initSideBar(initials);
				activity.bindCityList(matchedInitials, matchedNames);
			}
		} else {
			// Deleting the input brings back the whole city list.
			activity.cityInitials.clear();
			activity.cityNames.clear();
			activity.cityInitials.addAll(activity.filterInitials);
			activity.cityNames.addAll(activity.filterNames);
			activity.initSideBar(activity.sideBarLetters);
			activity.bindCityList(activity.cityInitials, activity.cityNames);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

}
