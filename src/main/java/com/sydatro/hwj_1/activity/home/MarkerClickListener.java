/*
 * Shows a Baidu map info window for a tapped marker, filled from the marker's extra bundle under
 * the keys name, address and dis. The window is stored in activity.infoWindow and carries an
 * InfoWindowClickListener that hides it again when tapped.
 */
package com.sydatro.hwj_1.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.sydatro.hwj_1.R;

import java.math.BigDecimal;

class MarkerClickListener implements OnMarkerClickListener {
	final FreeInternetActivity activity;

	MarkerClickListener(FreeInternetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		View view = LayoutInflater.from(activity).inflate(
				R.layout.map_marker_infowindow, null);

		TextView title = (TextView) view
				.findViewById(R.id.info_window_title_map_marker);
		TextView addr = (TextView) view.findViewById(R.id.address_mark_map_info);
		TextView dis = (TextView) view.findViewById(R.id.distance_map_info);

		Bundle bundle = marker.getExtraInfo();
		title.setText(bundle.getString("name"));

		addr.setText("地址:" + bundle.getString("address"));

		String d = bundle.getString("dis");

		// dis must be a numeric string; it is truncated to two decimals, so "123.4567" shows as
		// 123.45, and doubleValue drops trailing zeros, so "12.30" shows as 12.3.
		BigDecimal bd = new BigDecimal(d);

		BigDecimal bd1 = bd.setScale(2, BigDecimal.ROUND_DOWN);

		dis.setText("与我相距约:"+bd1.doubleValue() + "m");

		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));


		InfoWindowClickListener listener = new InfoWindowClickListener(this);

		
		LatLng ll = marker.getPosition();


		// getDimension returns pixels, which are cast to int and negated to form the y offset.
		activity.infoWindow = new InfoWindow(
				BitmapDescriptorFactory.fromView(view), ll, -(int) activity
						.getResources().getDimension(R.dimen.dp30), listener);

		activity.baiduMap.showInfoWindow(activity.infoWindow);

		// Returning true reports the marker click as handled.
		return true;
	}


}
