/*
 * Lists the binding invitations sent to the current member and lets them agree to one or delete
 * one. onCreate marks system messages of the given type as read and wires the adapter and
 * listeners, and onResume loads the list. Three request methods share exchangeBase and tag their
 * beans with different actions; onAfterUIRun routes each reply by its action. The listeners, which
 * hold this activity, must set position before calling deleteInviteMessage, and agreeButton before
 * calling bindHouseholder, because the reply handler reads these fields later.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.FriendRequestAdapter;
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

public class InviteMessageActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private SwipeListView listView;
	private ImageSpecialLoader imageLoader;
	private FriendRequestAdapter adapter;
	/**
	 * Rebuilt from scratch on each successful load and handed to the adapter as the same list
	 * object.
	 */
	ArrayList messages;
	/**
	 * Both come from intent extras and are used only for the mark-as-read call in onCreate.
	 */
	private String receiver,msgType;
	private PrivateLetterApi requester;
	/**
	 * Index removed from messages when a delete succeeds. It is read only when the reply arrives,
	 * so it must still point at the entry that was deleted.
	 */
	int position;
	/**
	 * Restyled as agreed after a successful bind; if it is null, only the toast and the reload
	 * happen.
	 */
	TextView agreeButton;

	/**
	 * Request invite messages from server
	 */
	private void requestInviteMessages() {
		// Asks for the invitation list with only the session token, member number and community
		// id.
		try {
			JSONObject json = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String memberNo = HuiWanJiaApplication.getStringPref("member_no");
			json.put("token", token);
			json.put("member_no", memberNo);
			json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			exchangeBase.setContext(InviteMessageActivity.this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/ManageMemberAppController.do?getInviteMessage&&");
			bean.setPostContent("jsonStr=" + json.toString());
			bean.setAction("getInviteMessage");
			exchangeBase.start(InviteMessageActivity.this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Agree to bind householder
	 */
	void bindHouseholder(UserProfile userProfile){
		try {
			JSONObject json = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String memberNo = HuiWanJiaApplication.getStringPref("member_no");
			json.put("token", token);
			json.put("member_no", memberNo);
			json.put("bind_member_no", userProfile.getDistrict());//绑定的业主编号
			json.put("invite_record_no", userProfile.getEducation());//邀请记录编号
			json.put("relation", userProfile.getJob());//绑定关系
			json.put("householder_no", userProfile.getZipCode());//业主编号
			json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			// log the request without the login token
			JSONObject logJson = new JSONObject(json.toString());
			logJson.remove("token");
			Log.d("message","请求的JSON："+logJson);
			exchangeBase.setContext(InviteMessageActivity.this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/ManageMemberAppController.do?bindHouseholder&&");
			bean.setPostContent("jsonStr=" + json.toString());
			// The action name differs from the query in the URL; onAfterUIRun matches on
			// "bindMember".
			bean.setAction("bindMember");
			exchangeBase.start(InviteMessageActivity.this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delete notification by ID
	 */
    void deleteInviteMessage(String id){
		try {
			JSONObject json = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String memberNo = HuiWanJiaApplication.getStringPref("member_no");
			json.put("token", token);
			json.put("member_no", memberNo);
			json.put("community_id",HuiWanJiaApplication.getStringPref("com_id"));
			// The id sent is the invitation record number kept in each entry's education field.
			json.put("invite_record_no",id);
			exchangeBase.setContext(InviteMessageActivity.this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/DeleteMemssage.do?delOneSystemMessage&&");
			bean.setPostContent("jsonStr=" + json.toString());
			bean.setAction("delOneSystemMessage");
			exchangeBase.start(InviteMessageActivity.this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);

		if(bean != null && bean.callBackContent != null) {
			try {
				JSONObject json = new JSONObject(bean.callBackContent.toString());
				// isSuccess is read once for every action, and a missing flag counts as false. The
				// body is parsed before the action check, so a non-JSON reply to any request ends
				// in the connection-failed toast.
				boolean isSuccess = json.optBoolean("success", false);
				// Actions with no branch here, such as the mark-read call sent from onCreate, have
				// no effect on the screen.
				if(bean.getAction().equals("getInviteMessage")){
					if(isSuccess) {
						// The list is cleared only after success, so a failed reload keeps the old
						// entries.
						messages.clear();
						JSONObject dataObject = json.getJSONObject("data");
						JSONArray messageArray = dataObject.getJSONArray("inviteMessages");
						Log.d("message","inviteMessages:"+messageArray.toString());
						for(int i=0;i<messageArray.length();i++) {
							JSONObject messageObject = messageArray.getJSONObject(i);
							String inviteRecordNo = messageObject.optString("invite_record_no","");//邀请记录编号
							String realName = messageObject.optString("realname","");//请求人姓名
							String nick = messageObject.optString("member_no","");//请求人会员编号
							String sex = messageObject.optString("sex","");//家庭成员的性别
							String age =  messageObject.optString("age","");
							String face = messageObject.optString("head_pic","");
							String buildName = messageObject.optString("build_name","");//楼栋名称
							String chamber = messageObject.optString("chamber","");//单元号
							String room = messageObject.optString("room","");//房号
							String householderNo = messageObject.optString("householder_no","");//业主编号
							String introduction =  messageObject.optString("is_agree","");//是否同意绑定
							String relation =  messageObject.optString("relation","");//绑定关系
							String isSubmit =  messageObject.optString("is_submit","");//是否提交绑定
							String finishTime =  messageObject.optString("finish_time","");//完成时间
							String bindNumber =  messageObject.optString("bind_member_no","");
							// Invitation fields are stored in unrelated UserProfile setters.
							// Education holds the record number, nickname the member number,
							// company is_agree, hobby is_submit, mobile finish_time and district
							// bind_member_no.
							UserProfile userProfile = new UserProfile();
							userProfile.setEducation(inviteRecordNo);
							userProfile.setNickname(nick);
							userProfile.setUserName(realName);
							userProfile.setSex(sex);
							userProfile.setAge(age);
							userProfile.setHeadPic(face);
							userProfile.setZipCode(householderNo);
							// The address is built from parts. For example, build "3栋", chamber
							// "2" and room "501" give "3栋2单元501号"; missing parts are empty text,
							// so the unit and room words still appear.
							userProfile.setCity(buildName+chamber+"单元"+room+"号");
							userProfile.setCompany(introduction);
							userProfile.setJob(relation);
							userProfile.setHobby(isSubmit);
							userProfile.setMobile(finishTime);
							userProfile.setDistrict(bindNumber);
							messages.add(userProfile);
						}
						adapter.setItems(messages);
						adapter.notifyDataSetChanged();
					} else {
						ToastUtils.showTextToast(InviteMessageActivity.this, "获取数据失败");
					}
				}else if(bean.getAction().equals("delOneSystemMessage")){
					if(isSuccess) {
						// remove(int) drops the entry at the stored index.
						messages.remove(position);
						adapter.notifyDataSetChanged();
						ToastUtils.showTextToast(InviteMessageActivity.this,"删除成功");
					} else {
						ToastUtils.showTextToast(InviteMessageActivity.this,"删除失败");
					}
				}else if(bean.getAction().equals("bindMember")){
					if(isSuccess) {
						// The server's "msg" is shown when present, otherwise a default text.
						ToastUtils.showTextToast(InviteMessageActivity.this,json.optString("msg","提交成功"));
						if(agreeButton != null){
							agreeButton.setText("已同意");
							agreeButton.setTextColor(getResources().getColor(R.color.hit_text));
							agreeButton.setBackgroundResource(R.color.box_background);
							agreeButton.setEnabled(false);
						}
						// The list is reloaded after a bind, so each entry's state is re-read from
						// the server.
						requestInviteMessages();
					} else {
						ToastUtils.showTextToast(InviteMessageActivity.this,json.optString("msg","提交失败"));
					}
				}
			} catch(JSONException e) {
				ToastUtils.showTextToast(InviteMessageActivity.this, "连接失败!");
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_message_friend);
		backLayout = (RelativeLayout) findViewById(R.id.top_more_layout);
		listView = (SwipeListView) findViewById(R.id.feed_back_list);
		receiver = this.getIntent().getStringExtra("receiver");
		msgType = this.getIntent().getStringExtra("msg_type");
		requester = new PrivateLetterApi();
		setDialogIsShow(false);
		// Marks messages as read once per creation, before the list is loaded in onResume.
		requester.markSystemMessageReadByType(InviteMessageActivity.this, "setSystemMsgAlreadyRead",exchangeBase, receiver, msgType);
		messages = new ArrayList();
		imageLoader = new ImageSpecialLoader(InviteMessageActivity.this,HuiWanJiaApplication.getImageDir(2));
		// The adapter and the back layout each get their own InviteMessageClickListener instance
		// holding this activity.
		adapter = new FriendRequestAdapter(InviteMessageActivity.this,new InviteMessageClickListener(InviteMessageActivity.this),listView,imageLoader);
		listView.setAdapter(adapter);
		backLayout.setOnClickListener(new InviteMessageClickListener(InviteMessageActivity.this));
		listView.setOnItemClickListener(new InviteMessageItemClickListener(InviteMessageActivity.this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the list is fetched again after returning from another
		// screen.
		requestInviteMessages();
	}
}
