/*
 * Lists the water fee bills of the signed-in member's community for a month and opens a bill's
 * details on tap. onCreate wires the list, month picker and click handlers, then calls queryByDate
 * with an empty date. queryByDate posts the request tagged "query_pay", and onAfterUIRun rebuilds
 * feeList from the reply and refreshes the adapter. feeList, monthText, monthPicker and
 * queryByDate are package-visible so the month and item listeners can reach them.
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

/**
 * 水费查询
 */
public class WaterFeeQueryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Rebuilt in place on each successful reply, and read by WaterFeeItemClickListener by row
	 * position.
	 */
	ArrayList feeList = new ArrayList(); //缴费项列表
	TextView monthText; //月份
	private RelativeLayout backButton; //返回按钮
	private RelativeLayout emptyLayout; //空数据布局
	DatePickerPopupWindow monthPicker; //月份选择器
	private SListView listView; //列表控件
	private PaymentAdapter adapter; //列表适配器
	/**
	 * 0 means no year is known yet. It is set by a picked date or, on the first successful reply,
	 * by the current year, and it prefixes each bill's month.
	 */
	private int year = 0; //年
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_water_fee_query);
		//初始化控件
		backButton = (RelativeLayout) findViewById(R.id.back_btn_rl);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout_rl);
		monthText = (TextView) findViewById(R.id.business_water_month);
		listView = (SListView) findViewById(R.id.water_fee_listview);
		adapter = new PaymentAdapter(this, feeList);
		listView.setAdapter(adapter);
		
		//月份选择器
		monthPicker = new DatePickerPopupWindow(
				WaterFeeQueryActivity.this,
				new WaterFeeMonthClickListener(WaterFeeQueryActivity.this));
		backButton.setOnClickListener(this);
		monthText.setOnClickListener(this);
		// 列表项点击事件
		listView.setOnItemClickListener(new WaterFeeItemClickListener(this));
		
		//当前的月份
		int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		// Calendar months count from 0, so one is added to show 1 to 12.
		monthText.setText(currentMonth+"月份");
		
		// -- 查询账户缴费信息 --
		queryByDate("");
	}
	
	/**
	 * 查询账户缴费信息
	 */
	@SuppressLint("SimpleDateFormat")
	final void queryByDate(String date) {
		Log.d("message","queryByDate : " + date);
		// An empty date keeps the year already held; a date such as "Y-05" sets year from the part
		// before the dash.
		if (!date.equals("")) {
			String[] array = date.split("-");
			year = Integer.parseInt(array[0]);
		}
		// If building the JSON fails, the exception is only printed and no request is sent.
		try {
			JSONObject object = new JSONObject();
			String mLoginToken = HuiWanJiaApplication.getStringPref("login_token");
			String mMemberNo = HuiWanJiaApplication.getStringPref("member_no");
			String mComId = HuiWanJiaApplication.getStringPref("com_id");
			String approval_state = HuiWanJiaApplication.getStringPref("approval_state");
			object.put("token", mLoginToken);
			object.put("member_no", mMemberNo);
			object.put("community_id", mComId);//社区ID
			object.put("type_id", "3"); //缴费项类型
			object.put("approval_state", approval_state);
			object.put("account_date", date);//日期
			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean.setUrl(
					new StringBuilder("https://203.0.113.10:8888/sns/").
					append("PublicServerAppController.do?queryAccountList&&")
					.toString());
			exchangeBean.setPostContent("jsonStr=" + object.toString());
			// onAfterUIRun recognises this reply by its action tag.
			exchangeBean.setAction("query_pay");
			exchangeBase.start(WaterFeeQueryActivity.this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 返回按钮
			case R.id.back_btn_rl:
				finish();
				break;
				
				//月份选择器
			case R.id.business_water_month:
				monthPicker.showAtLocation(monthText, Gravity.BOTTOM, 0, 0);
				break;
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if (exchangeBean == null || exchangeBean.callBackContent == null) {
			return;
		}
		try {
			JSONObject result = new JSONObject(exchangeBean.callBackContent.toString());
			System.out.println(exchangeBean.callBackContent.toString());
			boolean success = result.optBoolean("success", false);

			//--水费查询 --
			if (exchangeBean.getAction().equals("query_pay")) {
				
				// On failure, the previous list stays as it is and only a toast is shown.
				if (success) {
					feeList.clear();
					if (year == 0) {
						year = Calendar.getInstance().get(Calendar.YEAR);
					}
					System.out.println("获取当前的年份：" + year + "年");
					
					// A missing data, accountList or houseNum field throws JSONException and ends
					// in the connection-failure toast.
					JSONObject jsonObject = result.getJSONObject("data");
					Log.d("message","遍历到的水费1：" + jsonObject.toString());
					JSONArray array = jsonObject.getJSONArray("accountList");
					String houseNum = jsonObject.getString("houseNum");
					
					if(array.length()>0){
						emptyLayout.setVisibility(View.GONE);
					}else{
						emptyLayout.setVisibility(View.VISIBLE);
					}
					String month = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						
						ContactBean contactBean = new ContactBean();
						// Bill fields are packed into ContactBean setters: account number as name,
						// amount as email and paid flag as company.
						contactBean.setName(obj.optString("account_no", ""));
						contactBean.setPhone(obj.optString("payment_name", "")); //缴费项的名称
						contactBean.setEmail(obj.optString("amount", ""));
						contactBean.setCompany(obj.optString("is_pay", ""));
						month = obj.optString("account_time", "");
						// Remark joins the held year with the bill's account_time; for example,
						// year Y and "05" give "Y-05".
						contactBean.setRemark(year + "-" + month);
						
						System.out.println("房号："+houseNum);
						// Every bill of a reply gets the same house number.
						contactBean.setTitle(houseNum); 
						
						feeList.add(contactBean);
						
						Log.d("message","遍历到的水费2：" + contactBean.getPhone());
					}
					
					//获取当前月份
					if(month!=null && !month.equals("")){
						//"0"开头
						if(month.startsWith("0") && month.length() == 2){
							// The label uses the last bill's account_time, with a leading zero
							// dropped from two-character values: "05" becomes "5", while "10"
							// stays.
							month = month.substring(1, 2);
						}
						// With no bills, or an empty last month, the label keeps its previous
						// text.
						monthText.setText(month + "月份"); 
					}
					
					Log.d("message","穿过的propertyFeeList大小：" + feeList.size());
					adapter.setItems(feeList);
				
				} else {
					ToastUtils.showTextToast(WaterFeeQueryActivity.this,
							result.optString("msg","服务器连接失败，请稍候重试!"));
				}
			}
		} catch (JSONException e) {
			ToastUtils.showTextToast(WaterFeeQueryActivity.this, "连接失败!");
			e.printStackTrace();
		}
	}
}
