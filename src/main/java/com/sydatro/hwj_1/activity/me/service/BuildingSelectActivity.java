/*
 * Shows one level of an address picker (buildings, chambers or rooms), chosen by the intent's type
 * extra. onResume sends the matching request through exchangeBase with request type 3.
 * onAfterUIRun then turns the reply into ParamInfo entries in the shared items list, which
 * MeHouseAdapter displays. Chambers are filtered by the param extra, and rooms by param plus the
 * build_code extra.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.me.MeHouseAdapter;
import com.sydatro.hwj_1.model.ParamInfo;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildingSelectActivity extends BaseActivity {

	private MeHouseAdapter adapter;
	private ListView listView;
	private RelativeLayout backLayout;
	/**
	 * type picks the request in onResume and is also passed to the adapter. It is read straight
	 * from the intent, so a launch without the type extra leaves it null, and the equals call in
	 * onResume then throws NullPointerException.
	 */
	String type = "";
	private String param = "";
	private String buildCode = "";
	/**
	 * Raw list reused for every level. Each successful reply clears it before refilling, so
	 * entries from different replies never mix.
	 */
	ArrayList items;

	/**
	 * 加载楼栋
	 */
	private void loadBuildings() {
		// Buildings need no filter, so no post content is set, unlike the chamber and room
		// requests.
		exchangeBase.setContext(this);
		exchangeBase.setRequestType("3");
		ExchangeBean exchangeBean = new ExchangeBean();
		exchangeBean.setUrl("https://203.0.113.10:8888/sns/UserInfoAppController.do?getBuildings&&");
		exchangeBean.setAction("getBuildings");
		exchangeBase.start(this, exchangeBean);
	}

	/**
	 * 加载单元列表
	 */
	private void loadChambers() {
		try {
			JSONObject json = new JSONObject();
			// The param extra is sent as build_code to select which building's chambers to list.
			json.put("build_code", param);
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean.setUrl("https://203.0.113.10:8888/sns/UserInfoAppController.do?getChambers&&");
			exchangeBean.setPostContent("jsonStr=" + json.toString());
			exchangeBean.setAction("getChambers");
			exchangeBase.start(this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载房间号
	 */
	private void loadRooms() {
		try {
			JSONObject json = new JSONObject();
			// Rooms are filtered by two values: the chamber id from param and the building code
			// from the build_code extra.
			json.put("chamb_id", param);
			json.put("build_code", buildCode);
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean.setUrl("https://203.0.113.10:8888/sns/UserInfoAppController.do?getRooms&&");
			exchangeBean.setPostContent("jsonStr=" + json.toString());
			exchangeBean.setAction("getRooms");
			exchangeBase.start(this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if (exchangeBean != null && exchangeBean.callBackContent != null) {
			try {
				JSONObject json = new JSONObject(
						exchangeBean.callBackContent.toString());
				boolean success = json.optBoolean("success", false);
				// Replies are told apart by the action set on the request. A reply with success
				// false leaves the list and adapter unchanged.
				if (exchangeBean.getAction().equals(
						"getBuildings")) {
					if (success) {
						JSONObject data = json.getJSONObject("data");
						JSONArray array = data.getJSONArray("buildings");
						items.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							String build_code = object
									.optString("build_code");
							String build_name = object
									.optString("build_name");
							// Each level fills a different pair of ParamInfo fields. For buildings
							// the build code goes into name and the build name into code; chambers
							// use value and type, and rooms use remark and unit.
							ParamInfo info = new ParamInfo();
							info.setName(build_code);
							info.setCode(build_name);
							items.add(info);
						}
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					}
				} else if (exchangeBean.getAction().equals(
						"getChambers")) {
					if (success) {
						JSONObject data = json.getJSONObject("data");
						JSONArray array = data.getJSONArray("chambers");
						items.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							String chamber = object.optString("chamber");
							String chamb_id = object.optString("chamb_id");
							ParamInfo info = new ParamInfo();
							info.setValue(chamber);
							info.setType(chamb_id);
							items.add(info);
						}
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					}
				} else if (exchangeBean.getAction().equals(
						"getRooms")) {
					if (success) {
						JSONObject data = json.getJSONObject("data");
						JSONArray array = data.getJSONArray("rooms");
						items.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							String room = object.optString("room");
							String room_code = object.optString("room_code");
							ParamInfo info = new ParamInfo();
							info.setRemark(room_code);
							info.setUnit(room);
							items.add(info);
						}
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					}
				}
			} catch (JSONException e) {
				// Only JSON errors, such as a missing data or array key, show this toast. A null
				// bean or null content returns without any message.
				ToastUtils.showTextToast(this, "连接失败!");
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building_select);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		listView = (ListView) findViewById(R.id.listview);
		type = getIntent().getStringExtra("type");
		param = getIntent().getStringExtra("param");
		buildCode = getIntent().getStringExtra("build_code");
		items = new ArrayList();
		// The adapter gets one BuildingSelectClickListener for its rows, and the back layout gets
		// a second, separate instance.
		adapter = new MeHouseAdapter(this, new BuildingSelectClickListener(this));
		adapter.setType(type);
		listView.setAdapter(adapter);
		backLayout.setOnClickListener(new BuildingSelectClickListener(this));
	}

	/**
	 * Loading runs in onResume, so the list is fetched again each time the screen comes back to
	 * the foreground.
	 */
	protected void onResume() {
		super.onResume();
		if (type.equals("buildings")) {
			loadBuildings();
		} else if (type.equals("chambers")) {
			loadChambers();
		} else if (type.equals("rooms")) {
			loadRooms();
		}
	}
}
