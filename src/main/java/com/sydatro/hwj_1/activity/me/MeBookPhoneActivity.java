/*
 * Lists phone contacts and lets the user follow those who are members. loadContacts shows the
 * loading dialog and starts ContactsLoadThread. compareMobiles posts a list of mobile numbers, and
 * the "comparMobilePhone" response is turned into TagInfo entries that are appended to
 * allContacts, sorted and shown through FocusInviteAdapter. requestFollow posts a follow request,
 * and a successful "attentionMember" response marks currentContact as followed. The search text
 * drives filterContacts, which shows one exact mobile match or, for empty text, the whole list.
 */
package com.sydatro.hwj_1.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.FocusInviteAdapter;
import com.sydatro.hwj_1.model.TagInfo;
import com.sydatro.hwj_1.view.base.LoadingDialog;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明: 通讯录类
 * 
 */
public class MeBookPhoneActivity extends BaseActivity {
	/** '返回' 按钮 */
	private ImageView backButton;
	/** '搜索' 按钮 */
	private TextView searchButton;
	/** 查询清空 */
	ImageView clearButton;
	
	/** 联系人列表 */
	private ListView contactList;
	
	/** 顶部栏 */
	private RelativeLayout topLayout;
	
	/** 搜索不到结果 */
	private RelativeLayout emptyLayout;
	
	/** 查询 */
	EditText searchInput;
	
	/** 联系人列表适配器 */
	private FocusInviteAdapter contactAdapter;
	
	/** 联系人相关信息记录 */
	private TagInfo contact;
	
	/**匹配的信息类 */
	List matchedContacts = new ArrayList();
	
    /**所有信息类 */
	List allContacts;
	
	List pendingMobiles;
	
	/** 图片工具 */
	ImageSpecialLoader imageLoader;
	
	/**
	 * Must be set before an "attentionMember" success arrives, because that branch calls setTag on
	 * it.
	 */
	TagInfo currentContact;
	
	/** 加载数据的对话框 */
	LoadingDialog loadingDialog;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new MeBookPhoneHandler(this);
	
	/**
	 * The trailing comments give the column index of each field in a cursor built from this
	 * projection.
	 */
	public static final String[] CONTACT_PROJECTION = {
		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 0
		ContactsContract.CommonDataKinds.Phone.NUMBER        // 1
	};
			
	/** 查询输入框监听器 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	
	/** 点击事件监听器 */
	private View.OnClickListener clickListener = new MeBookPhoneClickListener(this);
	
	/**
	 * 功能描述:  加载联系人列表 <br>
	 * 输入参数: 无输入参数<br>
	 * 返回信息: 无返回信息<br>
	 * 备注信息: 无备注信息<br>
	 *
	 */
	private void loadContacts() {
		// The dialog is dismissed in onAfterUIRun when any response arrives.
		loadingDialog.show();
		new ContactsLoadThread(this).start();
	}
	
	/**
	 * 功能描述:  关注成员<br>
	 * 输入参数: 被关注成员的编号<br>
	 * 返回信息: 无返回信息<br>
	 * 备注信息: 无备注信息<br>
	 *
	 */
	void requestFollow(String memberNo) {
		// Any exception while building or starting the request is swallowed, so nothing is sent
		// and no message is shown.
		try {
			JSONObject json = new JSONObject();

			json.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			// other_member_no is the member to follow; member_no is the current user, taken from
			// stored preferences.
			json.put("other_member_no", memberNo);
			Log.e("test","加关注"+json.toString());


			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean.setAction("attentionMember");
			exchangeBean.setUrl("https://203.0.113.10:8888/sns/memberRefFriendAppController.do?attentionMember");
			exchangeBean.setPostContent("jsonStr=" + json.toString());
			exchangeBase.start(this, exchangeBean);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 功能描述:  对比手机号码 <br>
	 * 输入参数: 手机号码列表, 提交后被清空<br>
	 * 返回信息: 无返回信息<br>
	 * 备注信息: 无备注信息<br>
	 * 
	 */
	void compareMobiles(List mobiles) {
		try {
			JSONObject json = new JSONObject();

			json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			json.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
		
			JSONArray mobileArray = new JSONArray();
			
			for (int i=0; i<mobiles.size(); i++) {
				mobileArray.put(mobiles.get(i));
			}
			
			// The caller's list is emptied once its numbers have been copied into the array, so
			// the same list can be refilled for the next batch.
			mobiles.clear();
			json.put("mobiles", mobileArray);

			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean.setAction("comparMobilePhone");
			exchangeBean.setUrl("https://203.0.113.10:8888/sns/ComparMobilePhone.do?comparMobilePhone&&");
			exchangeBean.setPostContent("jsonStr=" + json.toString());
			exchangeBase.start(this, exchangeBean);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 功能描述: 根据查询内容过滤联系人列表<br>
	 * 输入参数: 查询的手机号码<br>
	 * 返回信息: 无返回信息<br>
	 * 备注信息: 无备注信息<br>
	 *
	 */
	final void  filterContacts(String text) {
		boolean hasContacts = false;
		// Non-empty text is compared exactly with each contact's trimmed mobile (kind), and the
		// loop stops at the first hit. matchedContacts is not cleared here, so contacts found by
		// earlier searches stay listed with new ones. The text itself is not trimmed here; the
		// caller trims it.
		if (!text.isEmpty()) {
			for (int i=0; i< allContacts.size(); i++) {
				if (((TagInfo)allContacts.get(i)).getKind().toString().trim().equals(text)) {

					contactList.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					hasContacts = true;
					
					if (!matchedContacts.contains(allContacts.get(i))) {
						matchedContacts.add((TagInfo)allContacts.get(i));
					}
				
					contactAdapter = new FocusInviteAdapter(matchedContacts, this, clickListener, imageLoader);
					contactAdapter.setFilter("focus");
					contactList.setAdapter(contactAdapter);
					contactAdapter.notifyDataSetChanged();
					break;
				}
			}
			
			if (!hasContacts) {
				contactList.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// Empty text restores the full allContacts list and hides the empty view.
			contactList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			
			contactAdapter = new FocusInviteAdapter(allContacts, this, clickListener, imageLoader);
			contactAdapter.setFilter("focus");
			contactList.setAdapter(contactAdapter);
			contactAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);  

	    // Only request code 1 returning result code 2 reruns the filter with the current search
	    // input.
	    if ((requestCode == 1) && (resultCode == 2)) {
	    	String phoneNumber = searchInput.getText().toString().trim();
			filterContacts(phoneNumber);
	    }
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		
		// The dialog is dismissed for every response, whatever its action.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		if (exchangeBean != null && exchangeBean.callBackContent != null) {
			try {
				JSONObject jsonResultObject = new JSONObject(exchangeBean.callBackContent.toString());
				
				if (exchangeBean.getAction().equals("comparMobilePhone")) {
					if (jsonResultObject.optBoolean("success")) {
						// If "data" or "mobiles" is missing, the next call throws a
						// NullPointerException, the empty catch swallows it, and nothing is shown.
						JSONObject jsonSonObject = jsonResultObject.optJSONObject("data");
						JSONArray mobileArray = jsonSonObject.optJSONArray("mobiles");
		
						for (int i=0; i<mobileArray.length(); i++) {
							JSONObject mobileObject = mobileArray.getJSONObject(i);
							// Field mapping: title is member_name, kind is mobile (used by the
							// search), tag is is_friend, code is head_pic, and state is member_no.
							contact = new TagInfo();
							contact.setTitle(mobileObject.optString("member_name", ""));
							contact.setKind(mobileObject.optString("mobile", ""));
							contact.setTag(mobileObject.optString("is_friend", ""));
							
							contact.setCode(mobileObject.optString("head_pic", ""));
							contact.setState(mobileObject.optString("member_no", ""));
					
							// Entries are appended; allContacts is not cleared here, so each
							// response adds to what is already there.
							allContacts.add(contact);
						}
						
						if (allContacts.size() > 0) {
							// The sort uses ContactTypeComparator and is skipped for an empty
							// list.
							Collections.sort(allContacts, new ContactTypeComparator(this));
						}
						contactAdapter = new FocusInviteAdapter(allContacts, this, clickListener, imageLoader);
						contactAdapter.setFilter("focus");
						contactList.setAdapter(contactAdapter);
						contactAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showTextToast(this, jsonResultObject.optString("msg", "网络请求失败"));
					}
				} else if (exchangeBean.getAction().equals("attentionMember")) {
							Log.e("test","测试加关注");
					if (jsonResultObject.optBoolean("success")) {
						Log.e("test","测试加关注进入了successs中");
						// "1" marks the contact as followed, in the same field that holds
						// is_friend from the comparison response; the refresh redraws the row.
						currentContact.setTag("1");
						contactAdapter.notifyDataSetChanged();
						
						ToastUtils.showTextToast(this, jsonResultObject.optString("msg", "操作成功"));
					} else {
						ToastUtils.showTextToast(this, jsonResultObject.optString("msg", "加关注失败"));
					}
				} else {
					// A response with content but an unknown action gets a generic failure toast.
					ToastUtils.showTextToast(this, "网络请求失败");
				}
				
			} catch (Exception e) {
				
			}
		} else {
			
			// A missing response body gets the same toast.
			ToastUtils.showTextToast(this, "网络请求失败");
		}
	}
	
	@Override
	public void onParseDataRun(ExchangeBean exchangeBean) {
		super.onParseDataRun(exchangeBean);
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_book_phone);
		
		backButton = (ImageView)findViewById(R.id.image_back);
		searchButton = (TextView)findViewById(R.id.tv_me_book_phone_search_button);
		
		contactList = (ListView)findViewById(R.id.lv_activity_me_book_phone_contact_list);
		topLayout = (RelativeLayout)findViewById(R.id.back_layout);
		
		searchInput = (EditText)findViewById(R.id.et_me_book_phone_search_input);
		clearButton = (ImageView)findViewById(R.id.iv_me_book_phone_clear_input_button);
		
		emptyLayout = (RelativeLayout)findViewById(R.id.layout_me_book_phone_empty);
		
		loadingDialog = LoadingDialog.create(this);
		
		// The listeners are attached before the data loads, so typing may run filterContacts
		// before any contacts arrive.
		searchInput.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		topLayout.setOnClickListener(clickListener);
		contactList.setOnScrollListener(new MeBookPhoneScrollListener(this));
		
		imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(4));
		// Both lists must exist before loadContacts, because the responses append to allContacts.
		allContacts = new ArrayList();
		pendingMobiles = new ArrayList(); 
		
		setDialogIsShow(false); 
		
		// Runs last, after the views, the image loader and the lists are ready.
		loadContacts();
	}
	
}
