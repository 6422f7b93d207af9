/*
 * Turns a location fix into a request for nearby users, or shows the empty layout when there is no
 * usable fix.
 */
package com.sydatro.hwj_1.activity.me;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.sydatro.hwj_1.HuiWanJiaApplication;

/**
 * 附近人物百度地图定位监听
 * 
 * 
 */
public class MePeopleNearLocationListener implements BDLocationListener {

	final MePeopleNearActivity activity;

	public MePeopleNearLocationListener(final MePeopleNearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (null == location) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.nearPeopleList.setVisibility(View.GONE);
			return;
		}
		// A fix counts only if latitude and longitude both lie strictly between 0 and 1000 and
		// neither equals Double.MIN_VALUE. A reading of 0,0 or any negative coordinate shows the
		// empty state.
		if (location.getLatitude() > 0 && location.getLatitude() < 1000 && location.getLongitude() > 0
				&& location.getLongitude() < 1000 && location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
			activity.parser.requestNeighbourUsers(activity, "get_near_people", activity.exchangeBase, HuiWanJiaApplication.getStringPref("login_token"),
					HuiWanJiaApplication.getStringPref("member_no"), HuiWanJiaApplication.getStringPref("com_id"),
					location.getLongitude() + "," + location.getLatitude(), activity.currentPage+"");
		} else {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.nearPeopleList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
