/*
 * Shows a paged list of service phone numbers grouped by type, with pull-to-refresh and load-more
 * driven by ServiceTelephonePullListener. loadPhoneList posts the current page. onAfterUIRun
 * flattens each type's PHONE array into OrderInfo rows, replaces the list when page is 1 or
 * appends otherwise, and decides from the row count whether more can be loaded. addPhone sends a
 * separate count request whose reply does not change the list. Both requests reset the shared
 * exchangeBase's context and request type before starting.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter2.SectionAdapter;
import com.sydatro.hwj_1.model.OrderInfo;
import com.sydatro.hwj_1.view.base.MessagePopupWindow;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTelephoneActivity extends BaseActivity {

	private RelativeLayout backLayout, emptyLayout;
	private ArrayList phoneList;
	MyListView listView;
	SectionAdapter adapter;
	MessagePopupWindow dialog;
	String title, number;
	/**
	 * Page to request next, starting at 1; onAfterUIRun increments it only after a full page, and
	 * clears the list when a reply arrives while it is 1.
	 */
	int page = 1;
	/**
	 * Built during field initialisation, with this activity, before onCreate runs.
	 */
	private PullRefreshListener refreshListener = new ServiceTelephonePullListener(
			ServiceTelephoneActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_telephone);

		backLayout = (RelativeLayout) findViewById(R.id.back);
		listView = (MyListView) findViewById(R.id.telephone_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);

		phoneList = new ArrayList();

		backLayout.setOnClickListener(new ServiceTelephoneClickListener(
				ServiceTelephoneActivity.this));
		adapter = new SectionAdapter(ServiceTelephoneActivity.this,
				phoneList, new ServiceTelephoneClickListener(
						ServiceTelephoneActivity.this));
		listView.setAdapter(adapter);
		// Both pull directions start enabled; onAfterUIRun may turn them off for an empty or final
		// page.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setLoadListener(refreshListener, 0);
		listView.setRefreshTime();

		loadPhoneList();
	}

	/**
	 * 初始化请求数据
	 */
	final void loadPhoneList() {
		try {
			JSONObject obj = new JSONObject();
			// Page size is fixed at 10 and sent as a string while page goes as a number; the
			// last-page test in onAfterUIRun relies on the same 10.
			obj.put("CNO", HuiWanJiaApplication.getStringPref("com_id"));
			obj.put("page", page);
			obj.put("pagesize", "10");

			// exchangeBase is shared, so its context and request type are set again before every
			// request.
			exchangeBase.setContext(ServiceTelephoneActivity.this);
			exchangeBase.setRequestType("3");

			ExchangeBean bean = new ExchangeBean();
			bean.setAction("getcall");
			bean.setUrl("https://203.0.113.10:8888/sns/ServicePhoneCorttroller.do?getSerPhonByCNO&&");
			bean.setPostContent("jsonStr=" + obj.toString());
			exchangeBase.start(ServiceTelephoneActivity.this, bean);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 电话计数
	 */
	final void addPhone(String id) {
		try {
			JSONObject obj = new JSONObject();
			// The reply to this request is tagged call and passes through onAfterUIRun without
			// touching phoneList.
			obj.put("ID", id);

			exchangeBase.setContext(ServiceTelephoneActivity.this);
			exchangeBase.setRequestType("3");

			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/ServicePhoneCorttroller.do?addOneMore&&");
			bean.setAction("call");
			bean.setPostContent("jsonStr=" + obj.toString());
			exchangeBase.start(ServiceTelephoneActivity.this, bean);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onParseDataRun(ExchangeBean bean) {
		super.onParseDataRun(bean);
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		if (bean != null && bean.callBackContent != null) {
			// Messages 0 and 1 go to the list's updateHandler for every reply with content, before
			// parsing, including call replies.
			listView.updateHandler.sendEmptyMessage(0);
			listView.updateHandler.sendEmptyMessage(1);

			try {
				JSONObject callBackObj = new JSONObject(
						bean.callBackContent.toString());
				boolean success = callBackObj.optBoolean("success", false);
				if (bean.getAction().equals("getcall")) {
					// The list is cleared on page 1 even when success is false, so a failed first
					// load shows no rows.
					if (page == 1) {
						phoneList.clear();
					}
					if (success) {
						// data is an array of phone types, each with an ID, a type name and a
						// PHONE array; every phone becomes one row carrying its type's ID and
						// name, so a type with 3 phones gives 3 rows.
						JSONArray callArray = callBackObj.getJSONArray("data");
						for (int i = 0; i < callArray.length(); i++) {
							JSONObject infoObj = callArray.getJSONObject(i);
							String telephoneType = infoObj.optString("ID", "");
							String phoneName = infoObj.optString(
									"SERVICE_PHONE_TYPE_NAME", "");

							JSONArray phoneArray = infoObj
									.getJSONArray("PHONE");
							for (int k = 0; k < phoneArray.length(); k++) {
								// OrderInfo fields hold phone data here: orderNo gets the type id,
								// createTime the type name, status the phone id, amount the title
								// and remark the number.
								OrderInfo item = new OrderInfo();
								item.setOrderNo(telephoneType);
								item.setCreateTime(phoneName);
								JSONObject phoneObj = phoneArray
										.getJSONObject(k);
								item.setStatus(phoneObj.optString("PHONEID", ""));
								item.setAmount(phoneObj.optString("TITLE", ""));
								item.setRemark(phoneObj.optString("PHONE", ""));

								phoneList.add(item);
							}
						}
						adapter.notifyDataSetChanged();
						// An empty first page shows emptyLayout, turns off pull-to-refresh and
						// sends message 2 to the list.
						if (phoneList.size() == 0 && page == 1) {
							listView.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.VISIBLE);
							listView.setPullRefreshEnable(false);
							listView.updateHandler.sendEmptyMessage(2);
						}
						// Fewer adapter items than page * 10 ends paging: on page 2 with 17 items,
						// 17 < 20 disables load-more; with 20 items, page becomes 3 and load-more
						// stays on.
						if (adapter.getCount() < page * 10) {
							listView.setPullLoadEnable(false);
						} else {
							page++;
							listView.setPullLoadEnable(true);
						}
					} else {
						ToastUtils.showTextToast(ServiceTelephoneActivity.this,
								callBackObj.optString("msg", "获取电话列表失败!"));
					}
				}
			} catch (JSONException ex) {
				// A reply that is not JSON, or lacks data or PHONE arrays, ends here, possibly
				// after the page 1 clear has emptied the list.
				ToastUtils.showTextToast(ServiceTelephoneActivity.this, "连接失败!");
				ex.printStackTrace();
			}
		}
	}
}
