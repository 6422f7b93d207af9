/*
 * Lists the cars the current user has invited, reloading them each time the screen resumes.
 * loadInviteCars posts the request, and onAfterUIRun turns the inviteCars array into ContactDetail
 * rows holding the plate and invite time, which the adapter shows. When the reply is empty or
 * fails, the empty-state layout replaces the list. The add button opens AddInviteCarActivity.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.TitleSubtitleAdapter;
import com.sydatro.hwj_1.model.ContactDetail;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteCarActivity extends BaseActivity implements View.OnClickListener{
	// 定义头部及内容部分控件
	private RelativeLayout backButton;
	private RelativeLayout addButton;
	private RelativeLayout emptyLayout;
	private ListView listView;
	
	private TitleSubtitleAdapter adapter;
	/**
	 * Raw list of ContactDetail rows that the adapter keeps a reference to; it is refilled in
	 * place.
	 */
	private ArrayList carList;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invite_car_list);
		
		
		// 获取头部及内容控件
		backButton = (RelativeLayout) findViewById(R.id.rl_5);
		// This view is looked up by a raw numeric id, and onClick matches the same literal, so the
		// two values must stay equal.
		addButton = (RelativeLayout) findViewById(2131230837);
		
		emptyLayout = (RelativeLayout) findViewById(R.id.contentEmpty);
		listView = (ListView) findViewById(R.id.listview_1);
		// 初始化适配器
		
		carList = new ArrayList();
		adapter = new TitleSubtitleAdapter(this, carList);
		listView.setAdapter(adapter);
		
		
		// 设置响应单击方法
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume shows cars added in AddInviteCarActivity once the user
		// returns.
		loadInviteCars();
	}
	
	/***
	 * 通过网络请求加载被邀车辆
	 */
	private void loadInviteCars() {	
		try {
			JSONObject jsonObject = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");  
			String memberNo = HuiWanJiaApplication.getStringPref("member_no"); 
			
			jsonObject.put("token", token);
			jsonObject.put("member_no", memberNo);
			
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean tBean = new ExchangeBean();
			
			tBean.setUrl("https://203.0.113.10:8888/sns/ManageCarAppNewController.do?inviteCars&&");
			tBean.setPostContent("jsonStr=" + jsonObject.toString());
			tBean.setAction("inviteCars");
			exchangeBase.start(InviteCarActivity.this, tBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		if (bean == null || bean.callBackContent == null) {
			return;
		}

		try {
			JSONObject result = new JSONObject(bean.callBackContent.toString());

			if (result.optBoolean("success", false)) {
				JSONObject jsonObject = result.getJSONObject("data");
				JSONArray jsonArray = jsonObject.getJSONArray("inviteCars");
				if (jsonArray.length() > 0) {
					// The list is only cleared when new rows exist. On an empty reply the old rows
					// stay in the adapter, but the list view is hidden.
					carList.clear();
					emptyLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						ContactDetail item = new ContactDetail();
						
						String licensePlate = json.optString("licenseplate");
						// The yq_time value is stored as the row's invite time.
						String endTime = json.optString("yq_time");
						
						item.setLicensePlate(licensePlate);
						item.setInviteTime(endTime);
						
						carList.add(item);
					}
					adapter.notifyDataSetChanged();
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}

			} else {
				// A failed reply also hides the list and shows the server's msg, or a default
				// message.
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				ToastUtils.showTextToast(this, result.optString("msg", "获取我车辆信息失败 "));
			}

		} catch (JSONException e) {
			// Malformed JSON or a missing "data" or "inviteCars" key shows the connection-failure
			// toast.
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_5:
			finish();
			break;
		// Same raw id as the one used to look up addButton in onCreate.
		case 2131230837:	
			Intent intent = new Intent(this, AddInviteCarActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
