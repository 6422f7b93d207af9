/*
 * Lists the member's service applications one page at a time in a pull-to-refresh list.
 * loadServices posts the community, token, member number and pageIndex. onAfterUIRun appends the
 * returned items to serviceList, shows the empty layout when the first page is empty, and then
 * either stops further loading or advances pageIndex. Pull events and the refresh after
 * onActivityResult go through refreshCallback.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.ApplyListAdapter;
import com.sydatro.hwj_1.model.AddressInfo;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyServiceActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private RelativeLayout emptyLayout;
	private TextView addText;
	
	/**
	 * Raw list handed to the adapter; replies append to it directly and then notify the adapter.
	 */
	ArrayList serviceList;
	private ApplyListAdapter serviceAdapter = null;
	MyListView listView = null;
	/**
	 * Next page to request, starting at 1; it advances only after a full page arrives.
	 */
	int pageIndex = 1;
	
	private PullRefreshListener refreshCallback = new MyServicePullRefreshListener(
			this);

	/**
	 * Sets no action name, so onAfterUIRun treats every reply as a page of services.
	 */
	final void loadServices() {
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("community_id", HuiWanJiaApplication
					.getStringPref("com_id"));
			json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			json.put("member_no", HuiWanJiaApplication
					.getStringPref("member_no"));
			json.put("current_page", pageIndex);
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");

			ExchangeBean bn = new ExchangeBean();
			bn.setUrl("https://203.0.113.10:8888/sns/ApplicationService.do?getMyApplicationServices&&");
			bn.setPostContent("jsonStr=" + json.toString());
			exchangeBase.start(this, bn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A result for request code 1 refreshes the list whatever the resultCode.
		if (requestCode == 1) {
			refreshCallback.onRefresh(0);
		}
	}
	
	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if(exchangeBean!=null&&exchangeBean.callBackContent!=null){
			JSONObject json;
				try {
					json = new JSONObject(exchangeBean.callBackContent.toString());
					boolean succ=json.optBoolean("success",false);
					if(succ){
						
						// A first-page reply replaces the shown items instead of adding to them.
						if (pageIndex == 1) {
							serviceAdapter.clear();
						}

						JSONObject data = json.getJSONObject("data");
						JSONArray jsonArray = data.getJSONArray("applicationServices");
						for (int i=0; i<jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							
							// AddressInfo serves as a plain holder: each service field goes into
							// an unrelated setter, so whatever reads these getters must use the
							// same mapping.
							AddressInfo a =new AddressInfo();
							a.setZipCode(item.optString("REPAIRS_NO", ""));
							a.setCity(item.optString("REPAIRS_TITLE", ""));
							a.setProvince(item.optString("APPLICATION_TIME", ""));
							a.setDistrict(item.optString("PROCESSING_STATUS", ""));
							a.setAddress(item.optString("IS_EVALUATION", ""));
							
							serviceList.add(a);
						}
						serviceAdapter.notifyDataSetChanged();
						
						// The empty layout is shown only when the first page comes back with no
						// items.
						if ((serviceList.size() == 0) && (pageIndex == 1)) {
							listView.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}

						listView.updateHandler.sendEmptyMessage(0);
						listView.updateHandler.sendEmptyMessage(1);
						
						// Pages are taken as 10 items. With pageIndex 2, an adapter count of 17 is
						// below 20 and turns loading off, while a count of 20 moves pageIndex to 3
						// for the next request.
						if (serviceAdapter.getCount() < 10 * pageIndex) {
							listView.setPullLoadEnable(false);
						} else {
							pageIndex++;
						}
					} else {
						// A failed reply shows the server's msg, or a fixed text when there is
						// none.
						ToastUtils.showTextToast(this, json.optString("msg", "失败!"));
					}
				} catch (JSONException e) {
					// A body that cannot be parsed, or one that lacks data or applicationServices,
					// ends here.
					ToastUtils.showTextToast(this, "失败!");
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Wires the adapter, the item and click listeners and pull refresh with load-more, then
	 * requests the first page.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_my_service);
    	
		addText = (TextView) findViewById(R.id.add_tv);
    	listView = (MyListView) findViewById(R.id.service_lv);
    	backLayout = (RelativeLayout) findViewById(R.id.back_rl);
    	emptyLayout = (RelativeLayout) findViewById(R.id.empty_rl);
    	
    	serviceList = new ArrayList();
    	serviceAdapter = new ApplyListAdapter(this, serviceList, new MyServiceClickListener(this));
		listView.setAdapter(serviceAdapter);
		listView.setOnItemClickListener(new MyServiceItemClickListener(this));
		
		addText.setOnClickListener(new MyServiceClickListener(this));
    	backLayout.setOnClickListener(new MyServiceClickListener(this));
    	
    	//调用PullRefreshlistenner 更新list
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setLoadListener(refreshCallback, 0);// 初始化事件监听
		listView.setRefreshTime();
    	
		loadServices();
    }
}
