/*
 * Lists the communities for the member's stored city and opens a detail screen for the certified
 * ones. onCreate binds an empty list to a StatusListAdapter and calls loadDistricts, which posts a
 * "logComm" request. onAfterUIRun parses the reply into HintInfo rows, adds them to the shared
 * list and refreshes the adapter. Tapping a row passes its HintInfo to DistrictContextActivity
 * only when the row's hint is "1".
 */
package com.sydatro.hwj_1.activity.me.district;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.StatusListAdapter;
import com.sydatro.hwj_1.model.HintInfo;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDistrictActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout backLayout;
	private TextView titleText;
	/**
	 * A raw list shared with the adapter, so rows added here show up after notifyDataSetChanged.
	 * The shown code never clears it, so each parsed reply adds to the rows already present.
	 */
	private ArrayList districts;
	private ListView listView;
	private StatusListAdapter adapter;
	/**
	 * A scratch variable that holds the row currently being built inside onAfterUIRun.
	 */
	private HintInfo currentDistrict;
	private int pageIndex=1;
	private void loadDistricts() {
		JSONObject params = null;
		try {
			params = new JSONObject();
			params.put("MNO", HuiWanJiaApplication.getStringPref("member_no"));
			params.put("CITID", HuiWanJiaApplication.getStringPref("city_id"));
			params.put("action", 1);
		
			// Context and request type are set on the shared exchangeBase before start. The reply
			// comes back to onAfterUIRun tagged with the action "logComm".
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.1:8888/sns/UserAppController.do?getLogComm&&");
			bean.setPostContent("jsonStr=" + params.toString());
			bean.setAction("logComm");
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onAfterUIRun(ExchangeBean callBackBean) {
		super.onAfterUIRun(callBackBean);
		if (callBackBean != null) {
			if (callBackBean.getCallBackContent() != null) {
				try {
					JSONObject callBackJson = new JSONObject(callBackBean
							.getCallBackContent().toString());
					boolean success = callBackJson.optBoolean("success", false);
					// A reply without success true, or one for another action, leaves the list
					// unchanged.
					if (success && callBackBean.getAction().equals("logComm")) {
						JSONArray contents = callBackJson.getJSONArray("data");
						for(int i=0;i<contents.length();i++){
							JSONObject item=contents.getJSONObject(i);
							currentDistrict=new HintInfo();
							// Field mapping that onItemClick and DistrictContextActivity rely on:
							// CNAME goes to footer, HNUMBER to subtitle, ADDRESS to content, isc
							// to hint and ID to title.
							currentDistrict.setFooter(item.optString("CNAME", ""));
							currentDistrict.setSubtitle(item.optString("HNUMBER", ""));
							currentDistrict.setContent(item.optString("ADDRESS", ""));
							currentDistrict.setHint(item.optString("isc", ""));
							currentDistrict.setTitle(item.optString("ID", ""));
							// the member's current community is listed first
							if(HuiWanJiaApplication.getStringPref("com_id").toString().trim().equals(currentDistrict.getTitle())){
								currentDistrict.setVisible(true);
								// If two rows match the stored com_id, the later one is inserted
								// ahead of the earlier.
								districts.add(0, currentDistrict);
							}else{
								districts.add(currentDistrict);
							}
							
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					ToastUtils.showTextToast(MyDistrictActivity.this,
							"服务器连接失败，请稍候重试!");
					e.printStackTrace();
				}

			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydistrict);
		backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);
		titleText = (TextView) this.findViewById(R.id.back_button);
		listView = (ListView) this.findViewById(R.id.listview);
		
		districts = new ArrayList();
		adapter = new StatusListAdapter(this, districts);
		listView.setAdapter(adapter);
		setDialogIsShow(false);
		loadDistricts();

		listView.setOnItemClickListener(this);
		titleText.setOnClickListener(this);
		backLayout.setOnClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows whose isc value was "1" open the detail screen; any other value shows a toast
		// saying the community is not certified.
		if(((HintInfo)districts.get(position)).getHint().equals("1")){
			Intent intent=new Intent(MyDistrictActivity.this,DistrictContextActivity.class);
			intent.putExtra("info",(Serializable)districts.get(position));
			startActivity(intent);
		}else{
			ToastUtils.showTextToast(MyDistrictActivity.this,"该小区未认证，无法查看认证信息");
		}	
		
	}

}
