/*
 * Lists second-water-supply fee bills, with the type id fixed at "4" and no paging. onCreate wires
 * the list, adapter and month picker, labels the button with the current month and queries with an
 * empty date. queryByDate posts member, community, type and date, and onAfterUIRun rebuilds
 * feeList from each successful reply. queryYear links the two: it holds the year of the queried
 * date, or the current year when none was given, and is prefixed to each bill's month to form the
 * remark.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.PaymentAdapter;
import com.sydatro.hwj_1.model.ContactBean;
import com.sydatro.hwj_1.view.base.DatePickerPopupWindow;
import com.sydatro.hwj_1.view.utils.SListView;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * 功能说明：二次供水费查询
 */
public class SecondWaterFeeQueryActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout backButtonLayout; // 返回按钮布局
	private RelativeLayout emptyView; // 列表为空
	private SListView feeListView; // 缴费单列表
	private PaymentAdapter feeAdapter; // 缴费单适配器
	TextView monthView; // 月份
	/**
	 * A single list instance shared with the adapter, cleared and refilled in place on each
	 * successful reply.
	 */
	ArrayList feeList = new ArrayList();
	/**
	 * 0 until a non-empty date is queried; a successful reply replaces 0 with the current calendar
	 * year.
	 */
	private int queryYear = 0; // 查询的年份
	DatePickerPopupWindow monthPopup; // 月份选择器

	@SuppressLint("SimpleDateFormat")
	final void queryByDate(String date) {
		android.util.Log.d("message", "queryByDate : " + date);
		// A non-empty date must begin with a numeric year before "-"; otherwise parseInt throws a
		// NumberFormatException, which the JSONException catch does not handle.
		if (!date.equals("")) {
			queryYear = Integer.parseInt(date.split("-")[0]);
		}
		try {
			JSONObject obj = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String member_no = HuiWanJiaApplication.getStringPref("member_no");
			String community_id = HuiWanJiaApplication.getStringPref("com_id");
			// The type is fixed and no current_page is sent, so each reply is treated as the
			// complete result.
			String type_id = "4"; // 二次供水的类型id
			String approval_state = HuiWanJiaApplication
					.getStringPref("approval_state");

			obj.put("token", token);
			obj.put("member_no", member_no);
			obj.put("community_id", community_id);
			obj.put("type_id", type_id);
			obj.put("approval_state", approval_state);
			obj.put("account_date", date);

			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean
					.setUrl("https://203.0.113.10:8888/sns/PublicServerAppController.do?queryAccountList&&");
			exchangeBean.setPostContent("jsonStr=" + obj.toString());
			exchangeBean.setAction("query_pay");
			exchangeBase.start(this, exchangeBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);

		if (null == exchangeBean || null == exchangeBean.callBackContent) {
			return;
		}

		JSONObject obj;
		try {
			obj = new JSONObject(exchangeBean.callBackContent.toString());
			System.out.println(exchangeBean.callBackContent.toString());
			boolean success = obj.optBoolean("success", false);

			if (exchangeBean.getAction().equals("query_pay")) {
				if (success) { // 查询缴费单返回
					// Every successful reply replaces the whole list, since the query is not
					// paged.
					feeList.clear();
					if (queryYear == 0) {
						queryYear = Calendar.getInstance().get(Calendar.YEAR);
					}

					System.out.println("获取当前的年份：" + queryYear + "年");
					obj = obj.getJSONObject("data");
					android.util.Log
							.d("message", "遍历到的二次供水费1：" + obj.toString());
					JSONArray bills = obj.getJSONArray("accountList");
					String houseNum = obj.getString("houseNum");

					// With no bills the view for an empty list is shown, and the cleared list
					// still reaches the adapter below, so old rows disappear.
					if (bills.length() > 0) { // 显示列表
						emptyView.setVisibility(View.GONE);
					} else {
						emptyView.setVisibility(View.VISIBLE);
					}

					String yearMonth = null;
					for (int i = 0; i < bills.length(); i++) {
						JSONObject aBill = bills.getJSONObject(i);
						ContactBean bean = new ContactBean();
						bean.setName(aBill.optString("account_no", ""));
						bean.setPhone(aBill.optString("payment_name", ""));
						// The amount is kept as the server's text, not read as a number.
						bean.setEmail(aBill.optString("amount", ""));
						bean.setCompany(aBill.optString("is_pay", ""));
						yearMonth = aBill.optString("account_time", "");
						// account_time is treated as a month only; the remark is rebuilt as
						// year-month, e.g. month "07" with queryYear Y gives "Y-07", which is the
						// form the details screen splits on "-".
						bean.setRemark(queryYear + "-" + yearMonth);
						System.out.println("房号：" + houseNum);
						bean.setTitle(houseNum);
						feeList.add(bean);
						android.util.Log.d("message", "遍历到的二次供水费2："
								+ bean.getPhone());
					}
					// The label comes from the last bill: "07" becomes "7月份". An empty reply or a
					// blank account_time leaves the label unchanged.
					if (yearMonth != null && !yearMonth.equals("")) {
						String month = yearMonth;
						if (yearMonth.startsWith("0")
								&& yearMonth.length() == 2) {
							month = yearMonth.substring(1, 2);
						}

						monthView.setText(month + "月份");
					}

					android.util.Log.d("message", "穿过的propertyFeeList大小："
							+ feeList.size());
					feeAdapter.setItems(feeList);
				} else {
					// On failure the list and the label are left as they were.
					ToastUtils.showTextToast(this, obj.optString("msg",
							"服务器连接失败，请稍候重试!"));
				}
			}
		} catch (JSONException e) {
			// A JSON error, including a missing data, accountList or houseNum, shows a generic
			// toast and keeps the current list.
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resIdBackRelativeLayout:
			SecondWaterFeeQueryActivity.this.finish();// 返回上一个界面
			break;
		case R.id.property_bills_monthButton:
			monthPopup.showAtLocation(monthView, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water_bills);
		backButtonLayout = (RelativeLayout) findViewById(R.id.resIdBackRelativeLayout);
		emptyView = (RelativeLayout) findViewById(R.id.property_emptyRelativeLayout);

		feeListView = (SListView) findViewById(R.id.property_bills_listView);
		feeAdapter = new PaymentAdapter(this, feeList);
		feeListView.setAdapter(feeAdapter);
		monthView = (TextView) findViewById(R.id.property_bills_monthButton);
		monthPopup = new DatePickerPopupWindow(this,
				new SecondWaterFeeMonthClickListener(this));

		backButtonLayout.setOnClickListener(this);
		monthView.setOnClickListener(this);
		feeListView.setOnItemClickListener(new SecondWaterFeeItemClickListener(
				this));

		// Calendar.MONTH is zero-based, so adding 1 gives the month number shown, e.g. index 0
		// shows "1月份".
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		monthView.setText(month + "月份"); // 显示月份信息
		// Sends an empty account_date; queryYear stays 0 here and becomes the current year when
		// the reply is handled.
		this.queryByDate("");
	}
}
