/*
 * Receives location fixes; for a usable one it moves the my-location marker and the camera there
 * and asks FreeInternetActivity for nearby free Wi-Fi, while an unusable one only shows a failure
 * toast.
 */
package com.sydatro.hwj_1.activity.home;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.windwolf.common.utils.ToastUtils;

public class MyLocationListener implements BDLocationListener {

	final FreeInternetActivity activity;


	public MyLocationListener(FreeInternetActivity activity){
		 this.activity = activity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || activity.mapView == null){
			ToastUtils.showTextToast(activity, "定位失败！");
			return;
		}

		// A fix is rejected unless latitude and longitude both lie strictly between 0 and 1000,
		// and also when either equals Double.MIN_VALUE.
		if(location.getLatitude() <= 0 || location.getLatitude() >= 1000 || location.getLongitude() <=0  ||
				location.getLongitude() >= 1000){
			ToastUtils.showTextToast(activity, "定位失败！");
			return;
		}

		if(location.getLatitude() == Double.MIN_VALUE ||location.getLongitude() == Double.MIN_VALUE){
			ToastUtils.showTextToast(activity, "定位失败！");
			return;
		}

		// Direction is fixed at 10 rather than taken from the fix; accuracy comes from the fix
		// radius.
		MyLocationData locData = new MyLocationData.Builder()
		.accuracy(location.getRadius())
		.direction(10).latitude(location.getLatitude())
		.longitude(location.getLongitude()).build();

		activity.baiduMap.setMyLocationData(locData);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(
				new LatLng(location.getLatitude(), location
						.getLongitude()));
		activity.baiduMap.animateMapStatus(u); // 设置后可看到过渡效果

		// Longitude is passed first and latitude second, both as decimal strings.
		activity.requestFreeWifi(
				String.valueOf(location.getLongitude()), String
				.valueOf(location.getLatitude()));
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
