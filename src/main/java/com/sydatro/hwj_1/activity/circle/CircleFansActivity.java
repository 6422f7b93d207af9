/*
 * Shows one member's follow or fan list, chosen by the intent's "type" (1 gives the follow title,
 * anything else the fans title), with pull-to-refresh, paging and a follow action per row.
 * onCreate sets up the list and loads page 1. loadFansList and attentionMember post JSON through
 * exchangeBase, and onAfterUIRun handles replies by action ("fans" or "attentionMember"). The
 * request and the reply handler share page, and fansList backs the adapter, so changes appear
 * after notifyDataSetChanged.
 */
package com.sydatro.hwj_1.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.FollowListAdapter;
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

public class CircleFansActivity extends BaseActivity{

	private RelativeLayout rootLayout;
	private ImageView backButton;
	private TextView titleText;
	MyListView listView;
	private RelativeLayout emptyLayout;
	/**
	 * PersonInfo objects backing the adapter; a page-1 reply replaces them and later pages append.
	 */
	ArrayList fansList;
	private FollowListAdapter adapter;
	ImageSpecialLoader imageLoader;
	/**
	 * The next page to request; it advances only when the list reaches a full multiple of ten.
	 */
	int page = 1;
	private View.OnClickListener clickListener = new CircleFansClickListener(this);
	private PullRefreshListener refreshListener = new CircleFansRefreshListener(this);
	int type;
	/**
	 * The index in fansList that an attentionMember reply marks as followed; it starts at 0.
	 */
	int position = 0;
	String memberId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_fans_list);
		titleText = (TextView) findViewById(R.id.circle_name);
		backButton = (ImageView) findViewById(R.id.back_button);
		listView = (MyListView) findViewById(R.id.follow_list);
		rootLayout = (RelativeLayout) findViewById(R.id.main_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
		fansList = new ArrayList();
		imageLoader =  new ImageSpecialLoader(this,HuiWanJiaApplication.getImageDir(2));
		// The adapter shares fansList, the click listener and the image loader with this activity.
		adapter = new FollowListAdapter(fansList, this, clickListener, imageLoader);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setLoadListener(refreshListener, 0);
		listView.setRefreshTime();
		backButton.setOnClickListener(clickListener);
		rootLayout.setOnClickListener(clickListener);
		listView.setMyScrollListener(new CircleFansScrollListener(this));
		type = getIntent().getIntExtra("type", 0);
		memberId = getIntent().getStringExtra("id");
		if(type ==1)
		{
			titleText.setText("关注");
		}
		else{
			titleText.setText("粉丝");
		}
		loadFansList(memberId,type);
	}
	
	/**
	 * Requests the current page for the member id, sending the type field to pick follow or fans;
	 * the reply arrives with action "fans".
	 */
	final void loadFansList(String id,int type) {
		try {
			JSONObject jsonObject = new JSONObject();
			String comId = HuiWanJiaApplication.getStringPref("com_id");
			jsonObject.put("member_no",HuiWanJiaApplication.getStringPref("member_no"));
			jsonObject.put("community_id", comId);
			String token = HuiWanJiaApplication.getStringPref("login_token");
			jsonObject.put("token", token);
			jsonObject.put("current_page", page);
			jsonObject.put("other_member_no", id);
			jsonObject.put("type", this.type);
			ExchangeBean exItem = new ExchangeBean();
			String url = "https://203.0.113.1:8888/sns/memberRefFriendAppController.do?queryOtherMemberAttentionOrFans";
			exItem.setUrl(url);
			exItem.setAction("fans");
			exItem.setPostContent("jsonStr=" + jsonObject.toString());
			exchangeBase.start(this, exItem);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
	}
	
	
	/**
	 * Shows the progress dialog and asks the server to follow otherMemberNo; onAfterUIRun hides
	 * the dialog when any reply arrives.
	 */
	final void attentionMember(String otherMemberNo)
	{
		setDialogIsShow(true);
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			jsonObject.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			jsonObject.put("other_member_no", otherMemberNo);
			jsonObject.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			ExchangeBean item = new ExchangeBean();
			item.setUrl("https://203.0.113.1:8888/sns/memberRefFriendAppController.do?attentionMember");
			item.setAction("attentionMember");
			item.setPostContent("jsonStr="+jsonObject.toString());
			exchangeBase.start(this, item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	@Override
	public void onAfterUIRun(ExchangeBean exBean) {
		super.onAfterUIRun(exBean);
		setDialogIsShow(false);
		// Every reply, even an empty one, sends messages 0 and 1 to the list's update handler
		// before its content is checked.
		listView.updateHandler.sendEmptyMessage(0);
		listView.updateHandler.sendEmptyMessage(1);
		if (exBean != null && exBean.callBackContent != null) {
			try {
				JSONObject responseObject = new JSONObject(exBean.callBackContent.toString());
				// success is compared as the string "true", so a boolean true and the text "true"
				// both pass.
				if (!responseObject.optString("success", "").equals("true")) {
					ToastUtils.showTextToast(this, responseObject.optString("msg", "请求数据失败"));
				} else {
					if (exBean.getAction().equals("fans")) {
						if (page == 1) {
							fansList.clear();
						}
						JSONObject dataObject = responseObject.getJSONObject("data");
						JSONArray focusArray = dataObject.getJSONArray("members");
						for (int i = 0; i < focusArray.length(); i++) {
							// Response keys go into PersonInfo through this fixed pairing of
							// setters, for example is_friend into setIncome; code that reads the
							// list uses the same pairing.
							PersonInfo personInfo = new PersonInfo();
							JSONObject focusObject = focusArray.getJSONObject(i);
							personInfo.setOccupation(focusObject.optString("age", ""));
							personInfo.setName(focusObject.optString("member_id", ""));
							personInfo.setGender(focusObject.optString("member_name", ""));
							personInfo.setBirthday(focusObject.optString("head_pic", ""));
							personInfo.setHometown(focusObject.optString("sex", ""));
							personInfo.setIncome(focusObject.optString("is_friend", ""));
							personInfo.setCity(focusObject.optString("city", ""));
							fansList.add(personInfo);
						}
						adapter.notifyDataSetChanged();
						if (fansList.size() == 0) {
							// An empty list on page 1 disables pull refresh, sends message 2 and
							// swaps in the empty layout.
							if (page == 1) {
								listView.setPullRefreshEnable(false);
								listView.updateHandler.sendEmptyMessage(2);
								emptyLayout.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}

						} else {
							emptyLayout.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
						// pages hold ten entries; a short page means there are no more
						if (fansList.size() < page * 10) {
							// Example: page 1 with 10 entries moves to page 2 with loading still
							// on. 6 more give 16 < 20, so loading is turned off and page stays at
							// 2.
							listView.setPullLoadEnable(false);
						} else {
							page++;
							listView.setPullLoadEnable(true);
						}
					}
					
					if(exBean.getAction().equals("attentionMember"))
					{
						if(responseObject.optString("success", "").equals("true"))
						{
							// On success, the entry at position gets "1" through setIncome. A
							// position outside the list throws, and the generic handler below
							// catches it.
							PersonInfo friend = (PersonInfo) fansList.get(position);
							friend.setIncome("1");
							adapter.notifyDataSetChanged();
						}
						else{
							ToastUtils.showTextToast(this, responseObject.optString("msg", "关注失败"));
						}
					}
				}
			} catch (Exception e) {
				// Any exception, JSON or otherwise, is printed and shows the generic failure
				// toast.
				e.printStackTrace();
				ToastUtils.showTextToast(this, "请求数据失败");
			}
		}
	}

	@Override
	public void onParseDataRun(ExchangeBean exBean) {
		super.onParseDataRun(exBean);
	}
}
