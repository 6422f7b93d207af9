/*
 * Lists bind applications addressed to the current user as householder in a swipe list. Each
 * resume reloads the list with getApplyMessage. onCreate also marks this message type as read, and
 * that reply is dropped. deleteMessage only sends the request; a successful reply removes the
 * entry at selectedPosition. selectedPosition must therefore hold that row's index until the reply
 * arrives.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.ApprovalListAdapter;
import com.sydatro.hwj_1.api.PrivateLetterApi;
import com.sydatro.hwj_1.model.UserProfile;
import com.sydatro.hwj_1.view.utils.SwipeListView;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请消息：别人申请绑定到我(户主)名下
 */
public class ApplyMessageActivity extends BaseActivity {
	private SwipeListView listView;
	private View emptyView;
	private ApprovalListAdapter adapter;
	/**
	 * This raw list is handed to the adapter in onCreate and is cleared and refilled in place, so
	 * the adapter stays bound to it.
	 */
	ArrayList messages;
	/**
	 * Index in messages of the row whose delete is pending; it is read when delOneSystemMessage
	 * succeeds.
	 */
	int selectedPosition;

	/**
	 * Sends token, member number and community id from preferences; the reply is routed by the
	 * getApplyMessage action.
	 */
	private void requestApplyMessages() {
		try {
			JSONObject json = new JSONObject();
			json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			json.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/ManageMemberAppController.do?getApplyMessage&&");
			bean.setPostContent("jsonStr=" + json.toString());
			bean.setAction("getApplyMessage");
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * id is an invite record number, and the reply is matched by the delOneSystemMessage action.
	 */
	void deleteMessage(String id) {
		try {
			JSONObject json = new JSONObject();
			json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			json.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			json.put("invite_record_no", id);
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/DeleteMemssage.do?delOneSystemMessage&&");
			bean.setPostContent("jsonStr=" + json.toString());
			bean.setAction("delOneSystemMessage");
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// The read-marking reply is dropped before parsing, since nothing on this page uses it.
		if (bean == null || bean.callBackContent == null
				|| bean.getAction().equals("setSystemMsgAlreadyRead")) {
			return;
		}
		try {
			JSONObject json = new JSONObject(bean.callBackContent);
			boolean isSuccess = json.optBoolean("success", false);
			if (bean.getAction().equals("getApplyMessage")) {
				if (isSuccess) {
					// The list is cleared only after a successful reply, so a failed reload keeps
					// the old rows.
					messages.clear();
					JSONArray array = json.getJSONObject("data").getJSONArray("applyMessages");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						// The server fields go into unrelated UserProfile slots: invite_record_no
						// into education, member_no into nickname, householder_no into zipCode,
						// is_agree into company, relation into job, finish_time into mobile and
						// bind_member_no into district.
						UserProfile userProfile = new UserProfile();
						userProfile.setEducation(item.optString("invite_record_no", ""));
						userProfile.setNickname(item.optString("member_no", ""));
						userProfile.setUserName(item.optString("realname", ""));
						userProfile.setSex(item.optString("sex", ""));
						userProfile.setAge(item.optString("age", ""));
						userProfile.setHeadPic(item.optString("head_pic", ""));
						userProfile.setZipCode(item.optString("householder_no", ""));
						// The address is build name, chamber, then 单元, room and 号. For example A,
						// 2 and 301 give A2单元301号, and a missing part becomes an empty string.
						userProfile.setCity(item.optString("build_name", "") + item.optString("chamber", "")
								+ "单元" + item.optString("room", "") + "号");
						// userId holds the same address text.
						userProfile.setUserId(userProfile.getCity());
						userProfile.setCompany(item.optString("is_agree", ""));
						userProfile.setJob(item.optString("relation", ""));
						userProfile.setMobile(item.optString("finish_time", ""));
						userProfile.setDistrict(item.optString("bind_member_no", ""));
						messages.add(userProfile);
					}
					adapter.notifyDataSetChanged();
					// The empty view follows the list after each successful load.
					emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
				} else {
					ToastUtils.showTextToast(this, json.optString("msg", "获取数据失败"));
				}
			} else if (bean.getAction().equals("delOneSystemMessage")) {
				if (isSuccess) {
					// Removes by index, so a stale selectedPosition would remove a different row
					// or throw.
					messages.remove(selectedPosition);
					// The swiped-open row is closed before the list redraws.
					listView.closeOpenedItem();
					adapter.notifyDataSetChanged();
					ToastUtils.showTextToast(this, "删除成功");
				} else {
					ToastUtils.showTextToast(this, "删除失败");
				}
			}
		} catch (JSONException e) {
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_message_layout);
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.activity_header_layout_back_view);
		listView = (SwipeListView) findViewById(R.id.apply_message_list);
		emptyView = findViewById(R.id.apply_message_empty);
		messages = new ArrayList();
		ImageSpecialLoader imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(2));
		adapter = new ApprovalListAdapter(this, new ApplyMessageClickListener(this), listView, imageLoader);
		adapter.setItems(messages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ApplyMessageItemClickListener(this));
		backLayout.setOnClickListener(new ApplyMessageClickListener(this));
		setDialogIsShow(false);
		// The receiver and msg_type extras from the launching Intent choose which system messages
		// are marked read.
		new PrivateLetterApi().markSystemMessageReadByType(this, "setSystemMsgAlreadyRead", exchangeBase,
				getIntent().getStringExtra("receiver"), getIntent().getStringExtra("msg_type"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so the list is fetched after onCreate and
		// again each time the user returns.
		requestApplyMessages();
	}
}
