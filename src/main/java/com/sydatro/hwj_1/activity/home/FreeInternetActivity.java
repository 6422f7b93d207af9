/*
 * Shows a map zoomed to level 14 with the device-location layer on. It starts a location client
 * that uses GPS and bd09ll coordinates. It can post a longitude/latitude pair to the server to ask
 * for free Wi-Fi spots. The JSON reply in onAfterUIRun becomes ArticleInfo entries appended to
 * wifiSpots, which reuse that class's generic fields for Wi-Fi data. drawMarkers then redraws each
 * spot that has both coordinates as a marker whose extra info holds its name, address and
 * distance. The map view is passed onPause, onResume and onDestroy, and the location client is
 * stopped on destroy.
 */
package com.sydatro.hwj_1.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ArticleInfo;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeInternetActivity extends BaseActivity {

	MapView mapView;// 地图视图

	BaiduMap baiduMap;// 百度地图

	InfoWindow infoWindow;// 地图信息窗口

	private LocationClient locationClient;// 定位服务

	/**
	 * Created with this activity as its argument and registered with the location client in
	 * onCreate.
	 */
	public MyLocationListener locationListener = new MyLocationListener(this);// 定位监听器

	private RelativeLayout searchLayout;// 搜索边框

	private TextView emptyHintView;// 空数据提示

	/**
	 * Raw list of ArticleInfo with reused fields: ImagePath holds the latitude, Remark the
	 * longitude, Title the name, Summary the address, Url the distance and Code the Wi-Fi record
	 * ID.
	 */
	private ArrayList wifiSpots;// 搜索到免费wifi信息列表

	/**
	 * 监听返回事件
	 */
	private View.OnClickListener clickListener = new BackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载免费上网视图
		setContentView(2130903096);
		emptyHintView = (TextView) findViewById(R.id.home_empty_hint_view);
		mapView = (MapView) findViewById(R.id.home_mapview);
		searchLayout = (RelativeLayout) findViewById(R.id.home_search_layout);

		baiduMap = mapView.getMap();
		// 地图放大到14级
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.0f);
		baiduMap.setMapStatus(mapStatusUpdate);
		baiduMap.setMyLocationEnabled(true);
		// 覆盖物可点击
		baiduMap.setOnMarkerClickListener(markerClickListener);
		// 绑定定位服务
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption locationOption = new LocationClientOption();
		locationOption.setOpenGps(true);
		// bd09ll asks for latitude/longitude in the map library's own coordinate system, so fixes
		// match the points placed on baiduMap.
		locationOption.setCoorType("bd09ll");
		locationClient.setLocOption(locationOption);
		// 启动定位服务
		locationClient.start();

		// 初始化免费wifi位置信息列表
		wifiSpots = new ArrayList();

		// 监听返回事件
		emptyHintView.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);

	}

	/**
	 * 发送请求，获取位置上免费wifi的信息
	 * 
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 */
	final void requestFreeWifi(String longitude, String latitude) {

		try {
			// Both coordinates are sent as strings inside one JSON object, posted as the form
			// field jsonStr.
			JSONObject paramObj = new JSONObject();
			paramObj.put("longitude", longitude);
			paramObj.put("latitude", latitude);

			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");

			ExchangeBean exchangeBean = new ExchangeBean();
			String url = "https://203.0.113.10:8888/sns/SearchFreeWifi.do?getFreeWifi&&";
			exchangeBean.setUrl(url);
			exchangeBean.setPostContent("jsonStr=" + paramObj.toString());
			exchangeBase.start(this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 在百度地图上描点
	 */
	public void drawMarkers() {

		// Removes every overlay first, so each call redraws the full list instead of stacking
		// markers on earlier ones.
		baiduMap.clear();

		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(2130837608);

		for (int i = 0; i < wifiSpots.size(); i++) {
			ArticleInfo articleInfo = (ArticleInfo) wifiSpots.get(i);
			// Entries whose latitude or longitude StringUtil.isNull flags are skipped; the rest
			// are parsed, e.g. "39.9" and "116.4" give the point (39.9, 116.4).
			if (StringUtil.isNull(articleInfo.getImagePath())
					|| StringUtil.isNull(articleInfo.getRemark()))
				continue;
			double latitude = Double.parseDouble(articleInfo.getImagePath());
			double longitude = Double.parseDouble(articleInfo.getRemark());
			LatLng point = new LatLng(latitude, longitude);
			MarkerOptions marker = new MarkerOptions().position(point)
					.icon(bitmap).zIndex(9).draggable(true);
			// addOverlay returns an Overlay; the cast to Marker matches because the options passed
			// are MarkerOptions.
			Marker overlay = (Marker) baiduMap.addOverlay(marker);
			// 将marker所绑定的info信息放在bundle中
			Bundle bundle = new Bundle();
			bundle.putString("name", articleInfo.getTitle());
			bundle.putString("address", articleInfo.getSummary());
			bundle.putString("dis", articleInfo.getUrl());

			// Ties the spot's name, address and distance to this marker under the keys name,
			// address and dis, for lookup through getExtraInfo.
			overlay.setExtraInfo(bundle);
		}

	}

	/**
	 * marker点击事件
	 */
	private BaiduMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);

	@Override
	protected void onDestroy() {
		// 停止定位服务 关闭定位图层
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The map view is told about pause and resume together with the activity.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);

		// Nothing happens when there is no response body.
		if (exchangeBean != null && exchangeBean.callBackContent != null) {

			try {
				// 先从返回参数中构建为JSONObject
				JSONObject jsonObject = new JSONObject(
						exchangeBean.callBackContent.toString());
				// A missing or non-boolean success counts as failure, which shows the server's msg
				// or a default toast.
				boolean result = jsonObject.optBoolean("success", false);
				if (result) {
					// 如果有数据则说明获取到免费wifi信息
					JSONObject data = jsonObject.optJSONObject("data");
					// getJSONArray throws JSONException when freeWifis is absent, and that lands
					// in the catch, which shows the failure toast.
					JSONArray jsonArray = data.getJSONArray("freeWifis");
					String msg = jsonObject.optString("msg", "");
					// 将所有信息加入wifiSpots

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject info = jsonArray.getJSONObject(i);
						ArticleInfo wifi = new ArticleInfo();
						wifi.setSummary(info.optString("address", ""));// 数据库字段名"address"--Summary

						wifi.setUrl(info.optString("distance", ""));// 数据库字段名"distance"--Url

						wifi.setCode(info.optString("wifi_info_id", ""));// 数据库字段名"wifi_info_id"--Code

						wifi.setTitle(info.optString("wifi_name", ""));// 数据库字段名"wifi_name"--Title

						wifi.setRemark(info.optString("longitude", ""));// 数据库字段名"longitude"--Remark

						wifi.setImagePath(info.optString("latitude", ""));// 数据库字段名"latitude"--ImagePath

						wifiSpots.add(wifi);
					}

					// 将wifi信息在地图上画出
					drawMarkers();

				} else {
					ToastUtils.showTextToast(this,
							jsonObject.optString("msg", "获取免费wifi失败!"));
				}

			} catch (JSONException e) {
				ToastUtils.showTextToast(this, "获取免费wifi失败!");

				e.printStackTrace();
			}
		}

	}

}
