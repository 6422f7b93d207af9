/*
 * Lists the communities the member has logged into, lets one be deleted, and records the chosen
 * community's last visit time before returning. Each request posts a jsonStr JSON body with an
 * action tag (logComm, delLogComm or login_editcom), and onAfterUIRun branches on that tag. The
 * loaded list lives in communities, with the current community (the com_id preference) moved to
 * the front, and is shown through a MessageAdapter on the swipe list. A delete response removes
 * the entry that matches selectedCommunityNo. A successful visit update flags the circle screen
 * for reload and closes this one.
 */
package com.sydatro.hwj_1.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.circle.CircleFragmentActvity;
import com.sydatro.hwj_1.adapter2.MessageAdapter;
import com.sydatro.hwj_1.model.HintInfo;
import com.sydatro.hwj_1.view.utils.SwipeListView;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *<p>Title:切换社区<／p>
 *
 */

public class HomeChangeCommunityActivity extends BaseActivity {
	private SwipeListView communityListView;// 最近登录过的小区
	private TextView rightButton;// 添加小区按钮
	private TextView leftButton;// 返回按钮
	private MessageAdapter adapter;
	ArrayList<HintInfo> communities;
	private HintInfo hintInfo;
	/**
	 * Read when a delete succeeds: the entry whose ID (HintInfo title) equals this value is
	 * removed from communities.
	 */
	String selectedCommunityNo;// 选中的小区ID

	/**
	 * 当前页面点击事件
	 */
	private View.OnClickListener clickListener = new HomeChangeCommunityClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903105);
		leftButton = (TextView) this
				.findViewById(R.id.home_change_community_back);
		rightButton = (TextView) this.findViewById(R.id.home_add_community);
		communityListView = (SwipeListView) this
				.findViewById(R.id.home_change_community_listview);

		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		// 根据成员标识加载成员曾登录过的小区
		loadCommunityLog();

		communityListView.setOnItemClickListener(new HomeChangeCommunityItemListener(this));
	}

	/**
	 * 加载上次登陆的小区
	 */
	private void loadCommunityLog() {
		try {
			JSONObject mupJsonObject = new JSONObject();
			// MNO and CITID are taken from stored preferences at call time.
			mupJsonObject.put("MNO",
					HuiWanJiaApplication.getStringPref("member_no"));
			mupJsonObject.put("CITID",
					HuiWanJiaApplication.getStringPref("city_id"));
			mupJsonObject.put("action", 1);

			ExchangeBean exchangeBean = new ExchangeBean();
			String url = "https://203.0.113.10:8888/sns/UserAppController.do?getLogComm&&";
			exchangeBean.setUrl(url);
			exchangeBean.setPostContent("jsonStr=" + mupJsonObject.toString());
			// The action tag routes the response to the logComm branch of onAfterUIRun.
			exchangeBean.setAction("logComm");
			exchangeBase.start(this, exchangeBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除小区登陆记录
	 * 
	 * @param no
	 */
	final void deleteCommunityLog(String no) {
		try {

			JSONObject mupJsonObject = new JSONObject();
			// CNO names the community record to delete for member MNO.
			mupJsonObject.put("CNO", no);
			mupJsonObject.put("MNO",
					HuiWanJiaApplication.getStringPref("member_no"));

			ExchangeBean exchangeBean = new ExchangeBean();
			String url = "https://203.0.113.10:8888/sns/UserAppController.do?delLogComm&&";
			exchangeBean.setUrl(url);
			exchangeBean.setPostContent("jsonStr=" + mupJsonObject.toString());
			exchangeBean.setAction("delLogComm");
			exchangeBase.start(this, exchangeBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 更新小区最后一次访问时间
	 * 
	 * @param communityNo
	 */
	final void updateLastVisitTime(String communityNo) {
		try {
			JSONObject mupJsonObject = new JSONObject();
			mupJsonObject.put("MNO",
					HuiWanJiaApplication.getStringPref("member_no"));
			mupJsonObject.put("CNO", communityNo);

			ExchangeBean exchangeBean = new ExchangeBean();
			String url = "https://203.0.113.10:8888/sns/CommunityAppController.do?editMemberCommunityLastVisitTime&&";
			exchangeBean.setUrl(url);
			exchangeBean.setPostContent("jsonStr=" + mupJsonObject.toString());
			// A successful response with tag login_editcom closes this screen and marks the circle
			// screen for reload.
			exchangeBean.setAction("login_editcom");
			exchangeBase.start(this, exchangeBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onParseDataRun(ExchangeBean exchangeBean) {
		super.onParseDataRun(exchangeBean);
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if (exchangeBean != null) {
			if (exchangeBean.callBackContent != null) {
				try {
					JSONObject jsonObject = new JSONObject(exchangeBean.callBackContent
							.toString());
					boolean result = jsonObject.optBoolean("success", false);
					// A logComm response is used only on success; delete and visit-time responses
					// always go on and check result in their own branches, showing the server's
					// msg on failure.
					if (result || !exchangeBean.getAction().equals("logComm")) {
						if (exchangeBean.getAction().equals("logComm")) {
							// A fresh list replaces the old one on each load, so entries from
							// earlier loads are not kept.
							communities = new ArrayList();
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject commJsonObject = jsonArray
										.getJSONObject(i);
								// HintInfo fields are reused: Footer is the name, Subtitle is
								// HNUMBER, Content is the address, Hint is isc and Title is the
								// community ID.
								hintInfo = new HintInfo();
								hintInfo.setFooter(commJsonObject.optString("CNAME",
										""));
								hintInfo.setSubtitle(commJsonObject.optString(
										"HNUMBER", ""));
								hintInfo.setContent(commJsonObject.optString(
										"ADDRESS", ""));
								hintInfo.setHint(commJsonObject.optString("isc", ""));
								hintInfo.setTitle(commJsonObject.optString("ID", ""));
								
								// The entry whose ID equals the trimmed com_id preference is
								// marked visible and inserted at index 0; e.g. IDs [5, 8, 3] with
								// com_id 8 give [8, 5, 3].
								if (HuiWanJiaApplication
										.getStringPref("com_id").toString().trim()
										.equals(hintInfo.getTitle())) {// 当前小区排在首位
									hintInfo.setVisible(true);
									communities.add(0, hintInfo);
								} else {
									communities.add(hintInfo);
								}
							}

							// 创建适配器
							adapter = 
									new MessageAdapter(
											communities, HomeChangeCommunityActivity.this, clickListener);
							adapter.notifyDataSetChanged();

							// Row 0 is always reset, and any other row is reset when its isc hint
							// is "1" or "0"; rows with any other hint, including "", are left as
							// they are.
							for (int i = 0; i < communities.size(); i++) {
								if (i == 0) {
									communityListView.resetItem(i);
								} else if (communities.get(i)
										.getHint().equals("1")) {
									communityListView.resetItem(i);
								} else if (communities.get(i)
										.getHint().equals("0")) {

									communityListView.resetItem(i);
								}
							}

							// 设置社区列表适配器
							communityListView.setAdapter(adapter);

						} else if (exchangeBean.getAction().equals("login_editcom")) {
							if (result) {
								// 回到首页
								CircleFragmentActvity.shouldReload = true;
								this.finish();
							} else {
								ToastUtils
										.showTextToast(this, jsonObject.optString(
												"msg", "记录登录小区失败!"));
							}
						} else if (exchangeBean.getAction().equals("delLogComm")) {
							if (result) {
								// Only the first matching entry is removed; the opened swipe row
								// is then closed and the adapter refreshed.
								for (int i = 0; i < communities.size(); i++) {
									if (communities.get(i)
											.getTitle().equals(
													selectedCommunityNo)) {
										communities.remove(i);
										break;
									}
								}

								communityListView.closeOpenedItem();
								adapter.notifyDataSetChanged();
							} else {
								ToastUtils
										.showTextToast(this, jsonObject.optString(
												"msg", "小区删除失败"));
							}
						}
					}

				} catch (JSONException e) {
					ToastUtils.showTextToast(this, "服务器连接失败，请稍候重试!");
					e.printStackTrace();
				}
			}
		}

	}
}
