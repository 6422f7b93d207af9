/*
 * Screen for reporting one post. onCreate reads the post id from the id extra, binds a
 * CheckListAdapter to reportDefines and requests the report reasons. Both requests go through
 * exchangeBase with request type 3 and share onAfterUIRun, which separates them by whether the
 * action is reportPost. Each reason is stored in a ShopInfo, with its id as the city code and its
 * name as the area code. ReportItemClickListener keeps the chosen id in selectedDefineId, and
 * ReportClickListener then calls submitReport.
 */
package com.sydatro.hwj_1.activity.circle;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.CheckListAdapter;
import com.sydatro.hwj_1.model.ShopInfo;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {

	private TextView backView;
	private TextView submitView;
	private ListView reportList = null;
	CheckListAdapter reportAdapter = null;
	/**
	 * Raw list shared with the adapter and ReportItemClickListener; it holds ShopInfo entries, so
	 * readers cast each element.
	 */
	ArrayList reportDefines;
	private String postId;

	/**
	 * Id of the chosen reason; empty or null means none is chosen, and ReportClickListener then
	 * refuses to submit.
	 */
	String selectedDefineId;
	private AdapterView.OnItemClickListener itemClickListener = new ReportItemClickListener(
			this);

	/**
	 * Requests the reasons for the community stored under com_id; the request is not tagged
	 * reportPost, so its reply takes the reason-list branch.
	 */
	private void loadReportDefines() {
		try {
			JSONObject json = new JSONObject();
			json.put("community_id",
					HuiWanJiaApplication.getStringPref("com_id"));
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean exBean = new ExchangeBean();
			exBean.setUrl("https://203.0.113.10:8888/sns/postAppController.do?queryPostReportDefine&&");
			String content = "jsonStr=" + json.toString();
			exBean.setPostContent(content);
			exchangeBase.start(this, exBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the member number, login token, post id and chosen reason id, tagged reportPost; a
	 * JSONException only prints its stack trace.
	 */
	final void submitReport() {
		try {
			JSONObject json = new JSONObject();
			json.put("member_no",
					HuiWanJiaApplication.getStringPref("member_no"));
			json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			json.put("post_id", postId);
			json.put("post_report_define_id", selectedDefineId);

			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean exBean = new ExchangeBean();
			exBean.setUrl("https://203.0.113.10:8888/sns/postAppController.do?reportPost&&");
			exBean.setAction("reportPost");
			String content = "jsonStr=" + json.toString();
			exBean.setPostContent(content);
			exchangeBase.start(this, exBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean exBean) {
		super.onAfterUIRun(exBean);
		if (exBean != null) {
			Object content = exBean.callBackContent;
			if (content != null) {
				JSONObject jsonLoad;
				try {
					jsonLoad = new JSONObject(exBean.callBackContent.toString());
					boolean success = jsonLoad.optBoolean("success", false);
					// A reply tagged reportPost is a submission result; any other reply is treated
					// as the reason list.
					if (exBean.getAction().equals("reportPost")) {
						if (success) {
							JSONObject jsonData=jsonLoad.getJSONObject("data");
							String postId=jsonData.optString("", "");
							ToastUtils
									.showTextToast(this,
											jsonLoad.optString("msg","举报成功!"));
							// A successful report shows the server's msg, or the default text, and
							// closes the screen.
							this.finish();
						} else {
							ToastUtils.showTextToast(this,
									jsonLoad.optString("msg","失败!"));
						}
					} else {
						if (success) {
							// The list is cleared and the adapter notified before parsing, so a
							// repeat load replaces the reasons; if data or report_defines is
							// missing, the list stays empty.
							reportDefines.clear();
							reportAdapter.notifyDataSetChanged();
							JSONObject jsonData=jsonLoad.getJSONObject("data");
							JSONArray reportCheckList=jsonData.getJSONArray("report_defines");

							for (int i = 0; i < reportCheckList.length(); i++) {
								JSONObject site = reportCheckList
										.getJSONObject(i);
								ShopInfo item = new ShopInfo();
								// Missing id or name fields become empty strings.
								item.setCityCode(site.optString("id", ""));
								item.setAreaCode(site.optString("name", ""));
								reportDefines.add(item);
							}
							reportAdapter.notifyDataSetChanged();
						} else {
							ToastUtils.showTextToast(this,
									jsonLoad.optString("msg","失败!"));
						}
					}
				} catch (JSONException e) {
					// Unparsable replies and missing data objects end here with a generic failure
					// toast.
					ToastUtils.showTextToast(this, "失败!");
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.report);
		backView = (TextView) this.findViewById(R.id.back);
		submitView = (TextView) this.findViewById(R.id.report_submit);
		reportList = (ListView) this.findViewById(R.id.report_list);
		reportDefines = new ArrayList<ShopInfo>();

		// The launching intent must carry extras; postId is read from their id string.
		Bundle bundle = this.getIntent().getExtras();
		postId = bundle.getString("id");

		reportAdapter = new CheckListAdapter(this, reportDefines);
		reportList.setAdapter(reportAdapter);
		reportList.setOnItemClickListener(itemClickListener);
		backView.setOnClickListener(new ReportClickListener(this));
		submitView.setOnClickListener(new ReportClickListener(this));

		// Loading starts only after the adapter and listeners are set, so the reply has a bound
		// list to fill.
		this.loadReportDefines();
	}

	/**
	 * Only defers to BaseActivity; all reply handling happens in onAfterUIRun.
	 */
	@Override
	public void onParseDataRun(ExchangeBean exBean) {
		super.onParseDataRun(exBean);
	}
}
