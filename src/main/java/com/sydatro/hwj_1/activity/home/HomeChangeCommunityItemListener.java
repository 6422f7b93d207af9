/*
 * Stores the tapped entry from activity.communities as the current community in application
 * preferences, then records its visit time through the activity.
 */
package com.sydatro.hwj_1.activity.home;

import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.HuiWanJiaApplication;

class HomeChangeCommunityItemListener implements AdapterView.OnItemClickListener {
	
	final HomeChangeCommunityActivity activity;


	HomeChangeCommunityItemListener(HomeChangeCommunityActivity activity) {
		this.activity = activity;

	}

	/**
	 * position indexes activity.communities directly, so that list must match the adapter's rows.
	 * The subtitle is saved twice, inside saveCompany and again as com_num, and the hint goes to
	 * saveIsCommit.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/** 保存当前选中小区信息 */
		HuiWanJiaApplication.saveCompany(activity.communities.get(position).getTitle(),
				activity.communities.get(position).getFooter(),
				activity.communities.get(position).getSubtitle());
		HuiWanJiaApplication.saveIsCommit(activity.communities.get(position).getHint());
		HuiWanJiaApplication.saveComNum(activity.communities.get(position).getSubtitle());
		System.out.println("=====com_num============"+
				HuiWanJiaApplication.getStringPref("com_num"));
		activity.updateLastVisitTime(activity.communities.get(position).getTitle());
	}

}
