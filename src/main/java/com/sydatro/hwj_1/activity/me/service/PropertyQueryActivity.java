/*
 * Lists fee bills of one public-service type page by page, either for a chosen year-month or for
 * all months. onCreate reads a LabelBean, whose code becomes the type id and whose label forms the
 * title. It wires the load-more list, the adapter and the month picker, then sends the first query
 * with an empty date. queryByDate posts values from shared preferences together with the type, the
 * date and the current page. onAfterUIRun turns each returned bill into a ContactBean appended to
 * propertyFeeList and refreshes the adapter. pageNumber is shared between the two: a reply
 * advances it only when a full page of 10 arrives, and a reply while it is 1 replaces the list
 * instead of extending it.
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
import com.sydatro.hwj_1.model.LabelBean;
import com.sydatro.hwj_1.neighbour.MemberFriendService;
import com.sydatro.hwj_1.view.base.DatePickerPopupWindow;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyQueryActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout backButtonLayout; // 返回按钮布局
	private TextView titleView; // 标题
	RelativeLayout emptyView; // 列表为空
	/**
	 * Year of the last non-empty date queried; it stays 0 until then, and the first successful
	 * reply fills in the current calendar year.
	 */
	private int queryYear = 0; // 查询的年份
	/**
	 * While false, each successful reply relabels the month button with the month of the last
	 * bill.
	 */
	boolean isAllMonths = false; // 是否是全部月份

	MyListView feeListView; // 缴费单列表
	PaymentAdapter feeAdapter; // 缴费单适配器
	/**
	 * The same list instance backs the adapter; it is cleared and refilled in place, never
	 * replaced.
	 */
	ArrayList propertyFeeList; // 缴费单记录
	/**
	 * 1-based page index sent as current_page; only the success branch of onAfterUIRun changes it.
	 */
	int pageNumber = 1;

	TextView monthButton; // 月份
	DatePickerPopupWindow monthPopup; // 月份选择器
	private LabelBean publicServerItem; // 本地缓存的对象值
	private String typeId; // type_id
	private MemberFriendService publicServerRequest;
	private PullRefreshListener pullLoadListener = new PropertyLoadMoreListener(
			this);
	private PropertyItemClickListener itemClickListener = new PropertyItemClickListener(
			this);

	/**
	 * 按年月查询
	 */
	String queryDate = "";

	@SuppressLint("SimpleDateFormat")
	final void queryByDate(String date, String pageNumber) {
		android.util.Log.d("message", "queryByDate : " + date);
		// An empty date means all months. A non-empty one must start with a numeric year before
		// the first "-", or parseInt throws a NumberFormatException, which the JSONException catch
		// below does not handle.
		if (!date.equals("")) {
			queryYear = Integer.parseInt(date.split("-")[0]);
		}
		try {
			JSONObject obj = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String member_no = HuiWanJiaApplication.getStringPref("member_no");
			String community_id = HuiWanJiaApplication.getStringPref("com_id");
			// Comes from the LabelBean code, so onCreate must assign typeId before the first
			// query.
			String type_id = typeId;
			String approval_state = HuiWanJiaApplication
					.getStringPref("approval_state");

			obj.put("token", token);
			obj.put("member_no", member_no);
			obj.put("community_id", community_id);
			obj.put("type_id", type_id);
			obj.put("approval_state", approval_state);
			obj.put("account_date", date);
			// current_page is read from the pageNumber field, so the page asked for is whatever
			// the field holds when the call is made.
			obj.put("current_page", this.pageNumber);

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

					// On page 1 the old rows are dropped before the new ones are appended; later
					// pages only append.
					if (pageNumber == 1) { // 如果是第一次查询，必须清空list集合
						propertyFeeList.clear();
					}

					if (queryYear == 0) {
						queryYear = Calendar.getInstance().get(Calendar.YEAR);
					}

					System.out.println("获取当前的年份：" + queryYear + "年");
					obj = obj.getJSONObject("data");
					android.util.Log.d("message", "遍历到的缴费内容：" + obj.toString());
					JSONArray bills = obj.getJSONArray("accountList");
					String houseNum = obj.getString("houseNum");

					String yearMonth = null;
					if (bills.length() > 0) { // 显示列表

						emptyView.setVisibility(View.GONE);
					} else {
						// An empty first page clears the list and hands it to the adapter; an
						// empty later page leaves the rows already loaded.
						if (bills.length() <= 0
								&& pageNumber == 1) { // 列表没有内容，显示为空视图
							emptyView.setVisibility(View.VISIBLE);
							propertyFeeList.clear();
							feeAdapter.setItems(propertyFeeList);
						}
					}

					for (int i = 0; i < bills.length(); i++) {
						JSONObject aBill = bills.getJSONObject(i);
						ContactBean bean = new ContactBean();
						yearMonth = aBill.optString("account_time", "");
						bean.setName(aBill.optString("account_no", "")); // 账单编号
						bean.setPhone(aBill.optString("payment_name", "")); // 缴款名称
						// The amount is read as a double and turned into text by concatenation, so
						// 100 becomes "100.0" and a missing amount "0.0".
						double realAmount = aBill.optDouble("amount", 0.00);
						String yuan = realAmount + ""; // 金额
						android.util.Log.d("message", "金额==============================："
								+ yuan);
						bean.setEmail(yuan);
						// is_pay is copied unchanged; the details screen shows 已缴 only for the
						// exact text "true".
						bean.setCompany(aBill.optString("is_pay", ""));
						// account_time is kept whole, because the details screen splits it on "-"
						// into year and month.
						bean.setRemark(yearMonth);
						System.out.println("房号：" + houseNum);
						bean.setTitle(houseNum); // 房屋编号
						android.util.Log.d("message", "金额：===================> "
								+ yuan);
						propertyFeeList.add(bean);
					}

					android.util.Log
							.d("message", "pager的值===================1：> "
									+ pageNumber);
					// A page shorter than 10 is treated as the last one: load-more is disabled and
					// pageNumber stays put. With exactly 10 rows the counter moves from 1 to 2, so
					// the next load-more request asks for page 2.
					if (bills.length() < 10) { // 小于10条数据禁止上拉加载
						android.util.Log.d("message",
								"是否可以载入更多+================> " + bills.length());

						feeListView.setPullLoadEnable(false);
					} else {
						android.util.Log
								.d("message", "pager的值===================2：> "
										+ pageNumber);
						pageNumber++; // 页数累加
						feeListView.setPullLoadEnable(true);
					}

					// The label uses the last bill's account_time; the part after the first "-"
					// loses one leading zero, e.g. "07" shows as "7月份" while "12" stays "12月份".
					if (!isAllMonths && yearMonth != null) {
						String[] arr = yearMonth.split("-");
						String month = arr[1];
						if (month.startsWith("0") && month.length() == 2) {
							month = month.substring(1, 2);
						}
						monthButton.setText(month + "月份");
					}

					android.util.Log.d("message", "穿过的propertyFeeList大小："
							+ propertyFeeList.size());
					feeAdapter.setItems(propertyFeeList);
					feeListView.updateHandler
							.sendEmptyMessage(0);
					feeListView.updateHandler
							.sendEmptyMessage(1);
					android.util.Log.d("message", "pager的值===================3：> "
							+ pageNumber);
				} else {
					// On failure the list, the page counter and the empty view are left as they
					// were.
					ToastUtils.showTextToast(this, obj.optString("msg",
							"服务器连接失败，请稍候重试!"));
				}
			} else {
				if (exchangeBean.getAction().equals("queryContactMembers")) {

				}
			}
		} catch (JSONException e) {
			// A JSON error, including a missing data, accountList or houseNum, shows a generic
			// toast and leaves pageNumber unchanged.
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resIdBackRelativeLayout:
			PropertyQueryActivity.this.finish();// 返回上一个界面
			break;
		case R.id.property_bills_monthButton:
			// The picker is shown at the bottom, anchored to the month button; its selection goes
			// to the PropertyMonthClickListener passed in onCreate.
			monthPopup.showAtLocation(monthButton, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_bills);
		backButtonLayout = (RelativeLayout) findViewById(R.id.resIdBackRelativeLayout);
		publicServerItem = (LabelBean) this.getIntent().getExtras()
				.getSerializable("publicServerItem");
		publicServerRequest = new MemberFriendService();
		titleView = (TextView) findViewById(R.id.resIdTitleTextView);
		emptyView = (RelativeLayout) findViewById(R.id.property_emptyRelativeLayout);

		feeListView = (MyListView) findViewById(R.id.property_bills_listView);
		feeListView.setMyScrollListener(new PropertyScrollListener(this)); // 设置滑动监听
		feeListView.setPullLoadEnable(true); // 设置可以加载
		feeListView.setPullRefreshEnable(false); // 设置不可刷新
		// 设置加载更多监听
		feeListView.setLoadListener(this.pullLoadListener, 0);
		// 记录更新时间
		feeListView.setRefreshTime();

		monthButton = (TextView) findViewById(R.id.property_bills_monthButton);

		// The list and adapter must exist before the first query, because the reply handler clears
		// and fills them.
		propertyFeeList = new ArrayList();
		feeAdapter = new PaymentAdapter(this, propertyFeeList);
		feeListView.setAdapter(feeAdapter);
		monthPopup = new DatePickerPopupWindow(this,
				new PropertyMonthClickListener(this));

		backButtonLayout.setOnClickListener(this);
		feeListView.setOnItemClickListener(this.itemClickListener);
		monthButton.setOnClickListener(this);

		// The screen opens on all months; with isAllMonths set, replies do not overwrite this
		// label.
		monthButton.setText("全部月份");
		isAllMonths = true; // 设置标志是否为全部月份

		typeId = publicServerItem.getCode();
		titleView.setText(publicServerItem.getLabel() + "查询"); // 设置标题

		/**
		 * 设置初始请求无弹出进度条
		 */
		this.setDialogIsShow(false);
		// The empty date asks for all months; pageNumber is still 1 here, so the reply replaces
		// the list.
		this.queryByDate("", pageNumber + ""); // 查询
	}
}
