/*
 * Shows one fee bill passed in by the list screen and fetches its receipt image. onCreate reads
 * the serialized ContactBean from the intent and fills the text views from its fields. It then
 * sends a detail request keyed by the bill number and the stored login token. onAfterUIRun handles
 * the "query_detail" reply by loading the first bill's picture into the image view and keeping its
 * path in imageUrl. Tapping the image passes that path to ViewPagerActivity, so until the reply is
 * handled the viewer is given a null entry.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.ViewPagerActivity;
import com.sydatro.hwj_1.model.ContactBean;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * 功能说明 缴费单详情
 */
public class PropertyFeeDetails extends BaseActivity implements
		OnClickListener {
	private RelativeLayout backButton; // 返回按钮
	private String accountNo; // 账单编号
	private String loginToken; // userToken
	private TextView paidStatusView; // 是否缴款
	private TextView monthView; // 月份
	private TextView paymentNameView; // 缴款名称
	private TextView amountView; // 金额
	private TextView houseNumberView; // 房号
	private ImageView imageView; // 图片标识
	/**
	 * Holds the path exactly as returned in account_pic, without the server prefix that is added
	 * only when loading.
	 */
	private String imageUrl; // 图片的地址
	/**
	 * The bean's fields carry bill data under reused names: name holds the bill number, title the
	 * house number, email the amount, phone the payment name, remark the year-month and company
	 * the paid flag.
	 */
	private com.sydatro.hwj_1.model.ContactBean propertyItem; // 物业缴费列表中item
	private ImageSpecialLoader imageLoader;
 

	/**
	 * 
	 * <p>
	 * 功能说明 查询缴费单详情
	 */
	@SuppressLint("SimpleDateFormat")
	private void queryPropertyDetail(String login_token, String account_no) {
		// A JSONException from put is only printed; no request is sent and the screen keeps
		// showing the intent data.
		try {
			JSONObject obj = new JSONObject();
			obj.put("token", login_token);
			obj.put("account_no", account_no);

			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean
					.setUrl("https://203.0.113.10:8888/sns/PublicServerAppController.do?queryAccountDetail&&");
			exchangeBean.setPostContent("jsonStr=" + obj.toString());
			exchangeBean.setAction("query_detail");
			// The reply arrives later in onAfterUIRun, which matches it by the action string set
			// just above.
			exchangeBase.start(this, exchangeBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <p>
	 * 功能说明 查询缴费单详情返回值处理
	 */
	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);

		// A missing bean or reply body ends handling silently, with no toast.
		if (null == exchangeBean || null == exchangeBean.callBackContent) {
			return;
		}

		JSONObject obj;
		try {
			obj = new JSONObject(exchangeBean.callBackContent.toString());
			System.out.println(exchangeBean.callBackContent.toString());
			boolean success = obj.optBoolean("success", false);

			// Only "query_detail" replies are handled; a reply with success=false shows the
			// server's msg, or a default text when msg is absent.
			if (exchangeBean.getAction().equals("query_detail")) {
				if (success) { // 查询缴费单返回
					obj = obj.getJSONObject("data");
					android.util.Log.d("message", "遍历到账单详情：" + obj.toString());
					// getJSONObject and getJSONArray throw if data or account is missing, which
					// lands in the catch below and shows the connection-failed toast.
					JSONArray bills = obj.getJSONArray("account");

					int far = 0;
					int near = 0;
 
					// Only the first entry is used; an empty array leaves both the image and
					// imageUrl unchanged.
					if (bills.length() > 0) {
						JSONObject aBill = bills.getJSONObject(0);
						String accountPic = aBill.optString("account_pic",
								"");
 
						android.util.Log.d("message", "图片请求地址："
								+ "https://203.0.113.10:8888/sns/" + accountPic);
						imageUrl = accountPic;
 
						// The two sizes passed to loadImage are each half of the screen width
						// minus a dimension resource; e.g. a 1080-pixel screen and a 40-pixel
						// padding resource give far = (1080 - 40) / 2 = 520.
						far = (HuiWanJiaApplication.screenWidth
								- (int) this.getResources().getDimension(
										R.dimen.item_content_padingleft)) / 2;
						near = (HuiWanJiaApplication.screenWidth - (int) this
								.getResources().getDimension(R.dimen.dip290)) / 2;
						imageLoader.loadImage(imageView, far, near,
								"https://203.0.113.10:8888/sns/" + accountPic);
					}
				} else {
					ToastUtils.showTextToast(this, obj.optString("msg",
							"服务器连接失败，请稍候重试!"));
				}
			}
		} catch (JSONException e) {
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * <p>
	 * 功能说明 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resIdBackRelativeLayout:
			PropertyFeeDetails.this.finish();// 返回上一个界面
			break;
		case R.id.property_itemImageView:
			// The viewer receives a one-element array and is told to start at index 0.
			String[] data = { imageUrl };
			android.util.Log.d("message", "图片地址:" + imageUrl);
			Intent intent = new Intent(this,
					ViewPagerActivity.class);// 查看图片
			Bundle bundle = new Bundle();
			bundle.putInt("position", 0);
			bundle.putStringArray("data", data);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
 
		default:
			break;
		}
	}

	/**
	 * 
	 * <p>
	 * 功能说明 生命周期显示出用户界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_item);
		imageLoader = new ImageSpecialLoader(this,HuiWanJiaApplication.getImageDir(4));
		// The extras must contain a ContactBean under "propertyItem"; getSerializable is called on
		// them directly and every later step reads this bean.
		propertyItem = (ContactBean) this.getIntent().getExtras()
				.getSerializable("propertyItem");
		accountNo = propertyItem.getName();
		loginToken = HuiWanJiaApplication.getStringPref("login_token");
		android.util.Log.d("message", "缴费单编号：" + accountNo);
		houseNumberView = (TextView) findViewById(R.id.property_house_Number); // 房屋编号
		amountView = (TextView) findViewById(R.id.property_amount); // 金额
		paidStatusView = (TextView) findViewById(R.id.property_paid_status); // 缴款状态
																				// =
																				// false
																				// 未缴
																				// true
																				// 已缴
		monthView = (TextView) findViewById(R.id.property_month); // 月份
		imageView = (ImageView) findViewById(R.id.property_itemImageView); // 图片标识
		paymentNameView = (TextView) findViewById(R.id.property_payment_name);// 缴款名称
		backButton = (RelativeLayout) findViewById(R.id.resIdBackRelativeLayout); // 返回按钮
		backButton.setOnClickListener(this);

		houseNumberView.setText(propertyItem.getTitle()); // 房屋编号
		amountView.setText("￥" + propertyItem.getEmail()); // 金额

		String remark = propertyItem.getRemark();
		// remark must contain at least one "-": a year-month value gives arr[0] as the year and
		// arr[1] as the month, while a value with no "-" makes arr[1] throw.
		String[] arr = remark.split("-");
		paymentNameView.setText(propertyItem.getPhone()); // 缴款名称
		monthView.setText(arr[0] + "年" + arr[1] + "月"); // 月份
		// Only the exact string "true" counts as paid; anything else, including an empty string,
		// shows 未缴.
		if (propertyItem.getCompany().equals("true")) { // 是否缴费

			paidStatusView.setText("已缴");

		} else {

			paidStatusView.setText("未缴");

		}
		// The request is sent after the views are filled, so the text shows at once while the
		// image waits for the reply.
		queryPropertyDetail(loginToken, accountNo); // 查询缴费单详情
		imageView.setOnClickListener(this);
	}
}
