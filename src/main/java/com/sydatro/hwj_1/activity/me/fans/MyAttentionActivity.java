/*
 * Shows a paged, pull-to-refresh list of the members the signed-in member follows, and lets the
 * member send a follow request from a row. onCreate wires the list, adapter, image loader and
 * listener classes, which reach back into the package-visible fields, then calls
 * loadAttentionList. The list request and the follow request both go through exchangeBase and
 * return to onAfterUIRun, which tells them apart by action name. Pages build up in items, and
 * selectedPosition ties a follow reply to the row that sent it.
 */
package com.sydatro.hwj_1.activity.me.fans;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.InfoListAdapter;
import com.sydatro.hwj_1.model.PersonInfo;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAttentionActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleText;

	
	MyListView listView;
	private RelativeLayout emptyLayout;
	private ImageView backButton;
	
	/**
	 * The page the next list request asks for. It is reset to 1 on refresh and advanced in
	 * onAfterUIRun only after a full page arrives.
	 */
	int currentPage = 1;
	/**
	 * Rows shared with the adapter and the listeners; each change is followed by
	 * notifyDataSetChanged.
	 */
	ArrayList items;
	InfoListAdapter adapter;
	ImageSpecialLoader imageLoader;
	/**
	 * Row index of the last follow request, written by AttentionClickListener before followMember
	 * runs.
	 */
	int selectedPosition = 0;

	

	private View.OnClickListener clickListener = new AttentionClickListener(this);

	private PullRefreshListener pullListener = new AttentionPullListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new AttentionItemClickListener(this);
	
		
	final void loadAttentionList() {
		try {
			JSONObject params = new JSONObject();
			params.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			params.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			params.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			params.put("current_page", currentPage);
			// Type "1" selects the followed list. MyFansActivity sends "2" to the same endpoint,
			// and both use the action "fans".
			params.put("type", "1");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.1:8888/sns/MyFansReAttenAppController.do?getMyFansOrAttention");
			bean.setAction("fans");
			bean.setPostContent("jsonStr=" + params.toString());
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Posts a follow request for memberId, which holds the row's member_no. The dialog raised here
	 * is cleared in onAfterUIRun, and the reply is handled under the action "attentionMember".
	 */
	final void followMember(String memberId){
		setDialogIsShow(true);
		try {
			JSONObject params = new JSONObject();
			params.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			params.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			params.put("other_member_no", memberId);
			params.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.1:8888/sns/memberRefFriendAppController.do?attentionMember");
			bean.setAction("attentionMember");
			bean.setPostContent("jsonStr=" + params.toString());
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean callBackBean) {
		super.onAfterUIRun(callBackBean);
		setDialogIsShow(false);
		// These handler messages are sent on every callback, before the null and success checks,
		// so they go out even when the request failed.
		listView.updateHandler.sendEmptyMessage(0);
		listView.updateHandler.sendEmptyMessage(1);
		if (callBackBean != null && callBackBean.getCallBackContent() != null) {
			try {
				JSONObject callBackJson = new JSONObject(callBackBean
						.getCallBackContent());
				boolean success = callBackJson.optBoolean("success", false);
				if (success) {
					if(callBackBean.getAction().equals("fans")){
						// Page 1 replaces the rows, so a refresh does not duplicate them; later
						// pages append.
						if (currentPage == 1) {
							items.clear();
						}
						JSONObject contentJson=callBackJson.getJSONObject("data");
						JSONArray contents = contentJson.getJSONArray("members");
						for (int i = 0; i < contents.length(); i++) {
							PersonInfo person = new PersonInfo();
							JSONObject item = contents.getJSONObject(i);
							person.setOccupation(item.optString("age", ""));
							person.setName(item.optString("member_no", ""));
							person.setGender(item.optString("member_name", ""));
							person.setBirthday(item.optString("head_pic", ""));
							person.setHometown(item.optString("sex", ""));
							person.setIncome(item.optString("is_friend", ""));
							person.setCity(item.optString("city", ""));
							items.add(person);
						}
						adapter.notifyDataSetChanged();
						// When page 1 yields no rows, the list is hidden, pull refresh is disabled
						// and the empty layout is shown.
						if (items.size() == 0) {					
							if (currentPage == 1) {
								listView.setPullRefreshEnable(false);
								listView.updateHandler.sendEmptyMessage(2);
								emptyLayout.setVisibility(RelativeLayout.VISIBLE);
								listView.setVisibility(View.GONE);
							}
						} else {
							emptyLayout.setVisibility(RelativeLayout.GONE);
							listView.setVisibility(View.VISIBLE);
						}
						// items holds every page so far, and a full page has 10 rows. Page 1 with
						// 10 rows gives 10, which is not under 10, so currentPage becomes 2. Page
						// 2 with 4 rows gives 14, which is under 20, so load-more turns off.
						if (items.size() < currentPage * 10) {
							listView.setPullLoadEnable(false);
						} else {
							currentPage++;
							listView.setPullLoadEnable(true);
						}
					}
					if(callBackBean.getAction().equals("attentionMember")){
						String result=callBackJson.optString("success", "");
						if(result.equals("true")){
							// Removes the row whose follow succeeded, then reloads from page 1.
							items.remove(selectedPosition);
							adapter.notifyDataSetChanged();
							currentPage = 1;
							loadAttentionList();
						}else{
							ToastUtils.showTextToast(
									MyAttentionActivity.this,
									callBackJson.optString("msg", "关注失败"));
						}
					}
					
				} else {		
					// A reply without success true shows its msg value.
					ToastUtils.showTextToast(MyAttentionActivity.this,
							callBackJson.optString("msg"));
				}

			} catch (Exception e) {
				// Any parse error, including a missing data or members key, shows a data-error
				// toast.
				e.printStackTrace();
				ToastUtils.showTextToast(MyAttentionActivity.this, "数据异常");
			}

		}
	}

	@Override
	public void onParseDataRun(ExchangeBean callBackBean) {
		super.onParseDataRun(callBackBean);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_myconcern);
		titleText = (TextView) this.findViewById(R.id.concern_title_text);
		backButton= (ImageView) this.findViewById(R.id.concern_back_button);
		listView = (MyListView) this.findViewById(R.id.concern_listview);
		backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);
		emptyLayout=(RelativeLayout)findViewById(R.id.empty_layout);
		
		items = new ArrayList();
		// Created before the adapter and the scroll listener, because both use it.
		imageLoader = new ImageSpecialLoader(this,
				HuiWanJiaApplication.getImageDir(4));
		adapter = new InfoListAdapter(items, this, clickListener,
				imageLoader);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// 是否可以进行下拉刷新
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setLoadListener(pullListener, 0);
		listView.setRefreshTime();
		backButton.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
		listView.setMyScrollListener(new AttentionScrollListener(this));
		titleText.setText("关注");

		// Called last so that every view the callback touches is already bound.
		loadAttentionList();
	}
}
