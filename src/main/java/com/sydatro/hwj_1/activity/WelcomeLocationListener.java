/*
 * Receives location fixes and copies them into WelcomeActivity's static fields: longitude and
 * latitude on every non-null fix, and the city name into versionName when the fix names a city.
 */
package com.sydatro.hwj_1.activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.windwolf.common.utils.StringUtil;

public class WelcomeLocationListener implements BDLocationListener {
	final WelcomeActivity activity;
	
	public WelcomeLocationListener(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored and leaves the earlier values in place.
		if (location == null) {
			return;
		}
		Log.e("===============",
				new StringBuilder(String.valueOf(location.getLatitude()))
						.append(":").append(location.getLongitude())
						.append("--").append(location.getCity()).toString());
		WelcomeActivity.longitude = location.getLongitude();
		WelcomeActivity.latitude = location.getLatitude();
		if (!StringUtil.isNull(location.getCity())) {
			// Every "市" character is removed from the name before it is stored.
			WelcomeActivity.versionName = location.getCity().replaceAll("市", "");
			Log.d("message", "city=================>" + location.getCity()
					+ " AddrStr:" + location.getAddrStr() + " CityCode:"
					+ location.getCityCode());
		}
	}
	
	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
