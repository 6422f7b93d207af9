/*
 * Shows one household's electricity bills (type_id 2) in a list, for the date passed to
 * queryByDate. onCreate labels the header with the current month and sends a query with an empty
 * date. The month header opens a date picker whose listener is a separate class. The reply is
 * parsed in onAfterUIRun into ContactBean rows, with the bill fields placed in the bean's name,
 * phone, email, company, remark and title slots. It then shows either the list or the empty view,
 * and sets the header from the last row's month.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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

public class ElectricityFeeQueryActivity extends BaseActivity implements
		View.OnClickListener {
	TextView monthView;
	DatePickerPopupWindow monthPickerPopup;
	private SListView billList;
	private PaymentAdapter billAdapter;
	private RelativeLayout backLayout;// 返回按钮
	/**
	 * Shown only when a successful reply has an empty accountList.
	 */
	private RelativeLayout emptyLayout;// 无电费时显示

	/**
	 * ContactBean rows shared with billAdapter; the list is cleared before each successful reply
	 * fills it.
	 */
	ArrayList billItems = new ArrayList();
	/**
	 * Year shown in each row's remark; it stays 0 until set from a query date or from the current
	 * year, and it keeps its value across later queries.
	 */
	private int year=0;

	@SuppressLint("SimpleDateFormat")
	final void queryByDate(String billDate) {
		Log.d("message", "queryByDate : " + billDate);
		// For a billDate such as year-month, the part before the first dash is parsed into year.
		if (!billDate.equals("")) {
			String[] bDate=billDate.split("-");
			  year=Integer.parseInt(bDate[0]);
		}
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");

			String mob = HuiWanJiaApplication.getStringPref("member_no");

			String com_id = HuiWanJiaApplication.getStringPref("com_id");

			String approval_state = HuiWanJiaApplication
					.getStringPref("approval_state");

			jsonObj.put("token", token);

			jsonObj.put("member_no", mob);

			jsonObj.put("community_id", com_id);

			jsonObj.put("type_id", "2");// 电费2

			jsonObj.put("approval_state", approval_state);
			jsonObj.put("account_date", billDate);

			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean
					.setUrl("https://203.0.113.10:8888/sns/PublicServerAppController.do?queryAccountList&&");
			exchangeBean.setPostContent("jsonStr=" + jsonObj.toString());
			exchangeBean.setAction("query_pay");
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
				JSONObject jsonObj = new JSONObject(
						exchangeBean.callBackContent.toString());
				System.out.println(exchangeBean.callBackContent.toString());
				boolean success = jsonObj.optBoolean("success", false);
				if (exchangeBean.getAction().equals("query_pay")) {
					if (success) {
						billItems.clear();
						// When no date has set the year yet, the current calendar year is used.
						if(year==0){
							Calendar c=Calendar.getInstance();
							 year= c.get(Calendar.YEAR);
						}
						JSONObject billObject=jsonObj.getJSONObject("data");
						Log.d("message", "遍历到的电费1："+ billObject.toString());
						JSONArray billArray=billObject.getJSONArray("accountList");
						
						String house=billObject.getString("houseNum");
						if(billArray.length()>0){
							emptyLayout.setVisibility(View.GONE);
						}else{
							emptyLayout.setVisibility(View.VISIBLE);
						}
						String  currentTime=null;

						for (int i = 0; i < billArray.length(); i++) {
							JSONObject object = billArray.getJSONObject(i);
							// Each bill maps name to account_no, phone to payment_name, email to
							// amount and company to is_pay, with the house number as title.
							ContactBean messageItem = new ContactBean();
							messageItem.setName(object.optString(
									"account_no",""));
							messageItem.setPhone(object.optString(
									"payment_name", ""));
							messageItem.setEmail(object.optString(
									"amount", ""));
							messageItem.setCompany(object.optString("is_pay",""));
							currentTime=object.optString(
									"account_time", "");
							// Remark is year, a dash, then the raw account_time, so an
							// account_time of "05" gives year-05.
							messageItem.setRemark(
									year+"-"+currentTime
									);		
							System.out.println("房号："+house);
							messageItem.setTitle(house);

							billItems.add(messageItem);

							Log.d("message", "遍历到的电费2："+ messageItem.getPhone());
						}	
						
			// The header uses the last row's account_time, dropping a leading zero only for
			// two-character values, so "07" gives "7" and "12" stays "12"; with no rows the header
			// keeps its text.
			if(currentTime!=null&&!currentTime.equals("")){
				if(currentTime.startsWith("0")&&(currentTime.length()==2)){
					currentTime=currentTime.substring(1, 2);
				}
				monthView.setText(currentTime + "月份");
			}	
						
						Log.d("message", "穿过的propertyFeeList大小："+billItems.size());
						billAdapter.setItems(billItems);
					} else {
						// 加载错误信息
						String errorMsg = jsonObj.optString("msg",
								"服务器连接失败，请稍候重试!");
						ToastUtils.showTextToast(this, errorMsg);
						return;
					}
				}
			} catch (JSONException e) {
				ToastUtils.showTextToast(ElectricityFeeQueryActivity.this,
						"连接失败!");
				e.printStackTrace();
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water_fee_query);
		monthView = (TextView) findViewById(R.id.month_text);
		backLayout = (RelativeLayout) findViewById(R.id.title_back_layout);
		emptyLayout=(RelativeLayout) findViewById(R.id.empty_feed_layout_water_query);
		billList = (SListView) findViewById(R.id.water_fee_query_cancel_list);

		billAdapter = new PaymentAdapter(this, billItems);
		billList.setAdapter(billAdapter);
		billList.setOnItemClickListener(new ElectricityFeeItemClickListener(
				this));
		monthView.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		monthPickerPopup = new DatePickerPopupWindow(this,
				new ElectricityFeeDateClickListener(this));
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the plus one.
		int month = calendar.get(Calendar.MONTH) + 1;
		monthView.setText(String.valueOf(month) + "月份");

		// The first query sends an empty date, so year later falls back to the current calendar
		// year.
		queryByDate("");

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.month_text:
			monthPickerPopup.showAtLocation(monthView, Gravity.BOTTOM, 0, 0);
			break;

		case R.id.title_back_layout:
			finish();
			break;
		default:
			break;

		}
	}

}
