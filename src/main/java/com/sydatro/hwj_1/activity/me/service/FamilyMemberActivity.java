/*
 * Shows the signed-in user's family members or tenants and lets the user unbind one of them. The
 * intent action, "member" or "tenant", sets the popup text, the title, the empty-state text and
 * the list type sent to the server. onResume posts the list query, and onAfterUIRun parses the
 * reply into UserProfile rows in memberList, which the adapter displays. Tapping a row's button
 * stores that row and opens the confirm popup; the popup's confirm button sends the unbind
 * request. Both replies arrive in onAfterUIRun and are told apart by the bean's action, and a
 * successful unbind removes the stored row.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.UserListAdapter;
import com.sydatro.hwj_1.model.UserProfile;
import com.sydatro.hwj_1.view.base.ConfirmPopupWindow;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberActivity extends BaseActivity implements View.OnClickListener{
	// 定义头部及内容部分控件
	private RelativeLayout backButton;
	private RelativeLayout emptyLayout;
	private RelativeLayout addLayout;
	private TextView titleView;
	private TextView emptyTextView;
	private ListView listView;
	
	private UserListAdapter adapter;
	/**
	 * Raw list of UserProfile rows shared with the adapter. It is cleared and refilled in place,
	 * so the adapter always holds this same list object.
	 */
	ArrayList memberList;
	
	private ImageSpecialLoader imageLoader;
	
	private ConfirmPopupWindow confirmDialog;
	
	/**
	 * Member number of the row awaiting unbinding. It is copied from the row's district field when
	 * the row button is tapped, then read by unbindMember.
	 */
	private String bindMemberNo;
	/**
	 * Row chosen for unbinding. It is removed from memberList by object identity once the server
	 * confirms the unbind.
	 */
	private UserProfile selectedMember;
	
	/**
	 * Copied from the intent action in onCreate; only the values "member" and "tenant" have
	 * branches below.
	 */
	private String memberType = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_list);
		// 获取头部及内容控件
		backButton = (RelativeLayout) findViewById(R.id.rl_5);
		emptyLayout = (RelativeLayout) findViewById(R.id.contentEmpty);
		addLayout = (RelativeLayout) findViewById(R.id.rl_7);
		titleView = (TextView) findViewById(R.id.textView_1);
		emptyTextView = (TextView) findViewById(R.id.tv_14);
		listView = (ListView) findViewById(R.id.listView_family);;
		
		
		Intent intent = getIntent();
		memberType = intent.getAction();
		// The activity is passed as the click listener, so the popup's confirm button is handled
		// by onClick under R.id.confirm_button.
		if(memberType.equals("member")){
			confirmDialog = new ConfirmPopupWindow(this, this, "您是否要解除该成员，解除后将不再是您的家庭成员！");
		} else if(memberType.equals("tenant")){
			confirmDialog = new ConfirmPopupWindow(this, this, "您是否要解除该成员，解除后将不再是您的租户成员！");
		}
		// 初始化适配器
		imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(2));
		memberList = new ArrayList();
		// The activity is also passed to the adapter; onClick expects a row button's tag to hold
		// its UserProfile.
		adapter = new UserListAdapter(this, memberList, imageLoader, this);
		listView.setAdapter(adapter);
		
		
		// 设置响应单击方法
		backButton.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new FamilyMemberItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded on every resume, so members added through AddFamilyMemberActivity
		// appear on return. "member" requests type "0" and "tenant" requests type "1".
		if(memberType.equals("member")){
			titleView.setText("家庭成员");
			emptyTextView.setText("您还没有家庭成员，赶快添加吧！");
			loadMemberList("0");
		} else if(memberType.equals("tenant")){
			titleView.setText("租户列表");
			emptyTextView.setText("您还没有租户，赶快添加吧！");
			loadMemberList("1");
		}
		
	}
	
	/***
	 * 根据成员类型加载成员列表
	 * @param type
	 */
	private void loadMemberList(String type) {	
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			jsonObject.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			jsonObject.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			jsonObject.put("type", type);

			ExchangeBean bean = new ExchangeBean();
			bean.setPostContent("jsonStr=" + jsonObject.toString());
			bean.setUrl("https://203.0.113.10:8888/sns/ManageMemberAppController.do?queryMyMemberList&&");
			bean.setAction("queryMyMemberList");

			// The reply comes back asynchronously through onAfterUIRun under the action
			// "queryMyMemberList".
			exchangeBase.start(FamilyMemberActivity.this, bean);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		if (bean == null || bean.callBackContent == null) {
			ToastUtils.showTextToast(this, "获连接失败!");
			return;
		}

		try {
			JSONObject result = new JSONObject(bean.callBackContent.toString());
			boolean success = result.optBoolean("success", false);
			
			if(bean.getAction().equals("queryMyMemberList")){
				if(success){
					JSONObject jsonObject = result.getJSONObject("data");
					JSONArray jsonArray = jsonObject.getJSONArray("memberList");
					
					// Old rows are dropped even when the new array is empty; in that case the list
					// view is hidden instead of refreshed.
					memberList.clear();
					if (jsonArray.length() > 0) {
						emptyLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							
							UserProfile item = new UserProfile();
							
							String realName = json.optString("realname");
							String state = json.optString("state");
							String sex = json.optString("sex");
							String age = json.optString("age");
							String city = json.optString("city");
							String headPicPath = json.optString("head_pic");
							// This local variable shadows the field of the same name, so parsing
							// never changes the pending unbind target.
							String bindMemberNo = json.optString("bind_member_no");
							
							item.setMemberNo(bindMemberNo);
							item.setRealName(realName);
							item.setNickname(realName);
							item.setState(state);
							item.setSex(sex);
							item.setAge(age);
							item.setHeadPic(headPicPath);
							item.setCity(city);
							// 区字段保存解绑对象的会员号
							item.setDistrict(bindMemberNo);
							
							memberList.add(item);
						}
						
						adapter.notifyDataSetChanged();
					} else {
						emptyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				} 
			} else if(bean.getAction().equals("removeBind")){
				if(success){
					ToastUtils.showTextToast(this, "解除绑定成功");
					// For example, three rows become two. When the last row goes, the size is 0
					// and the empty-state layout replaces the list.
					memberList.remove(selectedMember);
					adapter.notifyDataSetChanged();
					if(memberList.size() == 0){
						emptyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					
				} else {
					ToastUtils.showTextToast(this, result.optString("msg", "解除绑定失败"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showTextToast(this, "数据解析失败!");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_5:
			finish();
			break;
		case R.id.rl_7:
			Intent intent = new Intent(this, AddFamilyMemberActivity.class);
			intent.setAction(memberType);
			startActivity(intent);
			break;
		case R.id.adapter_friend_user_invite_button:
			selectedMember = (UserProfile)v.getTag();
			// Both values are stored before the popup opens, because the unbind request and the
			// removal that follows both read these fields later.
			bindMemberNo = selectedMember.getDistrict();
			confirmDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.confirm_button:
			// The popup is dismissed before the request is sent; the list only changes when the
			// reply arrives.
			confirmDialog.dismiss();
			unbindMember();
			break;
		default:
			break;
		}
	}
	
	
	/***
	 * <p>
	 * 功能描述：解除绑定
	 */
	private void unbindMember() {
		try{
			JSONObject jsonObject = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");  
			String memberNo = HuiWanJiaApplication.getStringPref("member_no");
			jsonObject.put("token", token);
			jsonObject.put("member_no", memberNo);
			jsonObject.put("bind_member_no", bindMemberNo);
			jsonObject.put("type", "1");
			jsonObject.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			
			// The shared exchange helper receives the context and request type before the request
			// starts.
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean tBean = new ExchangeBean();
			
			tBean.setUrl("https://203.0.113.10:8888/sns/ManageMemberAppController.do?removeBind&&");
			tBean.setPostContent("jsonStr=" + jsonObject.toString());
			tBean.setAction("removeBind");
			exchangeBase.start(FamilyMemberActivity.this, tBean);
			
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
