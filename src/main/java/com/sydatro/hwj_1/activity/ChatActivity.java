/*
 * Shows one message conversation, either letters with another member or system and platform
 * messages, chosen by the "msg_type" intent extra ("0", "1", "2" or "3"). onCreate sends the first
 * page query through letterService, tagging each request with an action string. The result is
 * handled under that same string in onParseDataRun, which fills the shared messages list, and in
 * onAfterUIRun, which refreshes the list and paging state. pageIndex, noMoreData and lastMsgTime
 * carry paging and polling state between these callbacks. onResume starts a ten-second poll for
 * friend letters only, onPause stops it, and onDestroy marks the conversation read again.
 */
package com.sydatro.hwj_1.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.MessageAdapter;
import com.sydatro.hwj_1.api.PrivateLetterApi;
import com.sydatro.hwj_1.model.ListResult;
import com.sydatro.hwj_1.view.base.ConfirmPopupWindow;
import com.sydatro.hwj_1.view.base.WrapContentPopupWindow;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {

	private TextView backButton, menuButton, moreButton;
	private ImageView faceButton;
	EditText inputEdit;
	/**
	 * One-based page counter; each page is taken as ten messages by the paging checks in
	 * onAfterUIRun.
	 */
	int pageIndex = 1;
	/**
	 * Set once a result holds fewer entries than pageIndex pages of ten would give.
	 */
	boolean noMoreData = false;
	private ListView listView;
	private MessageAdapter adapter;
	ImageSpecialLoader imageLoader;
	private RelativeLayout deleteBar, moreBar, blacklistBar;
	private TextView titleView;
	private TextView bottomTipView;
	ConfirmPopupWindow confirmDialog;
	WrapContentPopupWindow chatMenuDialog;
	/**
	 * Must be present in the intent, because onCreate, onResume and onDestroy call equals on it
	 * directly.
	 */
	String msgType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		backButton = (TextView) findViewById(R.id.tv_title_back);
		menuButton = (TextView) findViewById(R.id.bt_chat_more);
		moreButton = (TextView) findViewById(R.id.bt_send);
		inputEdit = (EditText) findViewById(R.id.input_edit);
		listView = (ListView) findViewById(R.id.message_list);
		faceButton = (ImageView) findViewById(R.id.bt_face);
		blacklistBar = (RelativeLayout) findViewById(R.id.blacklist_bar);
		deleteBar = (RelativeLayout) findViewById(R.id.delete_bar);
		moreBar = (RelativeLayout) findViewById(R.id.more_bar);
		bottomTipView = (TextView) findViewById(R.id.tv_below_tip);
		titleView = (TextView) findViewById(R.id.tv_title_center);
		// The adapter is handed this same list, so entries the parsers add appear after
		// notifyDataSetChanged without a new adapter.
		messages = new ArrayList();
		imageLoader = new ImageSpecialLoader(ChatActivity.this,
				HuiWanJiaApplication.getImageDir(4));
		adapter = new MessageAdapter(ChatActivity.this, messages, imageLoader);
		listView.setAdapter(adapter);
		receiverId = getIntent().getStringExtra("receiver");
		msgType = getIntent().getStringExtra("msg_type");
		titleView.setText(getIntent().getStringExtra("member_name"));
		letterService = new PrivateLetterApi();
		this.setDialogIsShow(false);
		confirmDialog = new ConfirmPopupWindow(ChatActivity.this,
				clickListener,
				"拉入黑名单之后,均不能收到他/她发给您的任何消息");
		chatMenuDialog = new WrapContentPopupWindow(ChatActivity.this,
				clickListener);
		backButton.setOnClickListener(clickListener);
		menuButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		deleteBar.setOnClickListener(clickListener);
		faceButton.setOnClickListener(clickListener);
		moreBar.setOnClickListener(clickListener);
		listView.setOnScrollListener(new ChatScrollListener(this));
		// Friend letters: the delete bar is hidden, page one is requested and the letters are
		// marked read at once.
		if (msgType.equals("1")) {// 好友消息
			deleteBar.setVisibility(View.GONE);
			letterService.queryPrivateLetters(this, "queryPrivateLetters", exchangeBase,
					HuiWanJiaApplication.getStringPref("com_id"), receiverId,
					HuiWanJiaApplication.getStringPref("member_no"),
					HuiWanJiaApplication.getStringPref("login_token"), pageIndex,
					noMoreData);
			letterService.markPrivateLettersRead(this, "setPrivateLettersAlreadyRead",
					exchangeBase, receiverId);
		} else if (msgType.equals("0")) {// 平台消息
			letterService.querySystemMessages(this, "querySystemMsgs", exchangeBase,
					HuiWanJiaApplication.getStringPref("member_no"),
					HuiWanJiaApplication.getStringPref("login_token"), pageIndex,
					noMoreData, msgType);
			letterService.markSystemMessagesRead(this, "setPlatformLettersAlreadyRead",
					exchangeBase, receiverId);
			letterService.markSystemMessageReadByType(this, "setSystemMsgAlreadyRead",
					exchangeBase, receiverId, msgType);
		} else if (msgType.equals("2")) {
			moreBar.setVisibility(View.VISIBLE);
			letterService.querySystemMessagesByName(this, "querySystemMsgs", exchangeBase,
					HuiWanJiaApplication.getStringPref("com_id"), receiverId,
					HuiWanJiaApplication.getStringPref("member_no"),
					HuiWanJiaApplication.getStringPref("login_token"), pageIndex,
					noMoreData, msgType);
		} else if (msgType.equals("3")) {
			letterService.querySystemMessages(this, "querySystemMsgs", exchangeBase,
					HuiWanJiaApplication.getStringPref("member_no"),
					HuiWanJiaApplication.getStringPref("login_token"), pageIndex,
					noMoreData, msgType);
		}
	}

	/**
	 * Type "2", type "3" and any other value fall to the else branch, which marks read by type.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (msgType.equals("1")) {// 好友消息
			letterService.markPrivateLettersRead(this, "setPrivateLettersAlreadyRead",
					exchangeBase, receiverId);
		} else if (msgType.equals("0")) {// 平台消息
			letterService.markSystemMessagesRead(this, "setPlatformLettersAlreadyRead",
					exchangeBase, receiverId);
		} else {
			letterService.markSystemMessageReadByType(this, "setSystemMsgAlreadyRead",
					exchangeBase, receiverId, msgType);
		}
	}

	/**
	 * Dispatches on the action string the request was tagged with; an action not listed here gets
	 * no UI update.
	 */
	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if (exchangeBean.getAction().equals("queryPrivateLetters")) {
			ListResult listResult = (ListResult) exchangeBean.getParseBeanClass();
			if (listResult != null) {
				if (listResult.isSuccess()) {
					// Relation "1" hides the blacklist bar, menu and tip; "2" shows only the menu;
					// any other value shows all three.
					String relation = listResult.getRelation();
					if (relation.equals("1")) {
						blacklistBar.setVisibility(View.GONE);
						menuButton.setVisibility(View.GONE);
						bottomTipView.setVisibility(View.GONE);
					} else if (relation.equals("2")) {
						blacklistBar.setVisibility(View.GONE);
						menuButton.setVisibility(View.VISIBLE);
						bottomTipView.setVisibility(View.GONE);
					} else {
						blacklistBar.setVisibility(View.VISIBLE);
						menuButton.setVisibility(View.VISIBLE);
						bottomTipView.setVisibility(View.VISIBLE);
					}
					// Only the first page sets lastMsgTime, so loading older pages never moves it
					// back.
					if (pageIndex == 1 && !StringUtil.isNull(listResult.getLastTime())) {// 获取系统时间存储，后续都是更新，一直到退出聊天页面。
						lastMsgTime = listResult.getLastTime();
					}
					adapter.notifyDataSetChanged();
					// Page one jumps to the newest row. On later pages, with pageIndex 2 and 20
					// returned entries, selection is 20 - 10 = 10, which keeps the row that was on
					// top in view.
					if (pageIndex == 1) {
						listView.setSelection(listView.getCount() - 1);
					} else {
						listView.setSelection(listResult.getList()
								.size()
								- (pageIndex - 1) * 10);
					}
					// With pageIndex 2, 20 entries advance pageIndex to 3, while 15 entries set
					// noMoreData and leave pageIndex at 2.
					if (listResult.getList().size() < pageIndex * 10) {
						noMoreData = true;
					} else {
						pageIndex++;
					}
				} else {
					ToastUtils
							.showTextToast(ChatActivity.this, listResult.getMsg());
				}
			}
		} else if (exchangeBean.getAction()
				.equals("queryPlatformLetters")) {
			ListResult listResult = (ListResult) exchangeBean.getParseBeanClass();
			if (listResult != null) {
				if (listResult.isSuccess()) {
					adapter.notifyDataSetChanged();
					if (pageIndex == 1) {
						listView.setSelection(listView.getCount() - 1);
					} else {
						listView.setSelection(listResult.getList()
								.size()
								- (pageIndex - 1) * 10);
					}
					if (listResult.getList().size() < pageIndex * 10) {
						noMoreData = true;
					} else {
						pageIndex++;
					}
				} else {
					ToastUtils
							.showTextToast(ChatActivity.this, listResult.getMsg());
				}
			}
		} else if (exchangeBean.getAction().equals("sendPrivateLetters")) {
			ListResult listResult = (ListResult) exchangeBean.getParseBeanClass();
			if (listResult != null) {
				if (listResult.isSuccess()) {
					// Keeps the later of the two times, so an older reply cannot move lastMsgTime
					// back. If either side is empty nothing changes; if parsing fails, lastMsgTime
					// is left as it was and the stack trace is printed.
					if (!StringUtil.isNull(listResult.getLastTime())
							&& !StringUtil.isNull(lastMsgTime)) {// 更新最后一条消息的时间
						DateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						try {
							Date pastDate = df.parse(lastMsgTime);
							Date lastDate = df.parse(listResult.getLastTime());
							if (pastDate.getTime() < lastDate.getTime()) {
								lastMsgTime = listResult.getLastTime();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					adapter.notifyDataSetChanged();
					// Scrolls to the position equal to the returned list's size, which places the
					// newly sent message at the end in view.
					listView.setSelection(listResult.getList().size());
				} else {
					ToastUtils
							.showTextToast(ChatActivity.this, listResult.getMsg());
				}
			}
		} else if (exchangeBean.getAction().equals(
				"queryPrivateLettersByTime")) {
			ListResult listResult = (ListResult) exchangeBean.getParseBeanClass();
			if (listResult != null) {
				if (listResult.isSuccess()) {
					if (!StringUtil.isNull(listResult.getLastTime())
							&& !StringUtil.isNull(lastMsgTime)) {// 更新最后一条消息的时间
						DateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						try {
							Date pastDate = df.parse(lastMsgTime);
							Date lastDate = df.parse(listResult.getLastTime());
							if (pastDate.getTime() < lastDate.getTime()) {
								lastMsgTime = listResult.getLastTime();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					adapter.notifyDataSetChanged();
					listView.setSelection(listResult.getList().size());
				} else {
					ToastUtils
							.showTextToast(ChatActivity.this, listResult.getMsg());
				}
			}
		} else if (exchangeBean.getAction().equals("querySystemMsgs")) {
			ListResult listResult = (ListResult) exchangeBean.getParseBeanClass();
			if (listResult != null) {
				if (listResult.isSuccess()) {
					adapter.notifyDataSetChanged();
					if (pageIndex == 1) {
						listView.setSelection(listView.getCount() - 1);
					} else {
						listView.setSelection(listResult.getList()
								.size()
								- (pageIndex - 1) * 10);
					}
					if (listResult.getList().size() < pageIndex * 10) {
						noMoreData = true;
					} else {
						pageIndex++;
					}
				} else {
					ToastUtils
							.showTextToast(ChatActivity.this, listResult.getMsg());
				}
			}
		} else if (exchangeBean.getAction().equals("blacklistMember")) {
			try {
				JSONObject json = new JSONObject(exchangeBean.getCallBackContent());
				if (json.optBoolean("success", false)) {
					finish();
				} else {
					ToastUtils.showTextToast(ChatActivity.this,
							json.optString("msg", "拉黑失败"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (exchangeBean.getAction().equals("delAllSystemMessage")) {
			try {
				JSONObject json = new JSONObject(exchangeBean.getCallBackContent());
				if (json.optBoolean("success", false)) {
					messages.clear();
					adapter.notifyDataSetChanged();
					ToastUtils.showTextToast(ChatActivity.this,
							json.optString("msg", " 消息清空成功"));						
					finish();
				} else {
					ToastUtils.showTextToast(ChatActivity.this,
							json.optString("msg", " 清空数据失败"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills messages for the list actions. The first-page query passes pageIndex to the parser.
	 * Blacklist and delete replies are not parsed here because onAfterUIRun reads their raw JSON.
	 */
	@Override
	public void onParseDataRun(ExchangeBean exchangeBean) {
		super.onParseDataRun(exchangeBean);
		if (exchangeBean.getAction().equals("queryPrivateLetters")) {
			try {
				letterService.parseLetterListPrepend(exchangeBean, messages,
						pageIndex);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (exchangeBean.getAction().equals("sendPrivateLetters")) {
			try {
				letterService.parseLetterList(exchangeBean, messages);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (exchangeBean.getAction().equals("queryPrivateLettersByTime")) {
			try {
				letterService.parseLetterHistory(exchangeBean, messages);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (exchangeBean.getAction().equals("querySystemMsgs")) {
			try {
				letterService.parseSystemMessages(exchangeBean, messages);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (exchangeBean.getAction().equals("queryPlatformLetters")) {
			try {
				letterService.parseSystemMessages(exchangeBean, messages);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Non-null only between onResume and onPause, and only for msgType "1".
	 */
	private Timer pollTimer = null;

	private TimerTask pollTask;

	/**
	 * Compared using the "yyyy-MM-dd HH:mm:ss" pattern in onAfterUIRun; it stays empty until a
	 * first page supplies a time.
	 */
	String lastMsgTime = "";//聊天界面查询消息的最新时间

	/**
	 * A single listener serves the buttons, bars and both popups. As a field initializer it exists
	 * before onCreate passes it on.
	 */
	private View.OnClickListener clickListener = new ChatClickListener(ChatActivity.this);

	PrivateLetterApi letterService;
	ArrayList messages;
	String receiverId;

	/**
	 * Both references are cleared because a cancelled java.util.Timer cannot schedule again;
	 * onResume therefore always builds a fresh Timer.
	 */
	@Override
	protected void onPause() {
		if (pollTimer != null && pollTask != null) {
			pollTask.cancel();
			pollTimer.cancel();
			pollTask = null;
			pollTimer = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (msgType.equals("1")) {// 只有好友信件可以轮询
			pollTimer = new Timer();
			pollTask = new PrivateLetterPollTask(ChatActivity.this);
			// First run after 10000 ms, then every 10000 ms, on the Timer's own thread, not the UI
			// thread.
			pollTimer.schedule(pollTask, 10000, 10000);
		}
		super.onResume();
	}

	/**
	 * Posts the member token, member number, community id and msgType as a single "jsonStr" form
	 * field with request type "3". The reply arrives as action "delAllSystemMessage".
	 */
	final void deleteAllSystemMessages() {
		try {
			JSONObject json = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String member_no = HuiWanJiaApplication.getStringPref("member_no");
			json.put("token", token);
			json.put("member_no", member_no);		
			json.put("community_id",HuiWanJiaApplication.getStringPref("com_id"));
			json.put("msg_type", msgType);
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean.setUrl("https://203.0.113.1:8888/sns/DeleteMemssage.do?delAllSystemMessage&&");
			exchangeBean.setPostContent("jsonStr="+json.toString());
			exchangeBean.setAction("delAllSystemMessage");		
			exchangeBase.start(this, exchangeBean);			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same request shape as the delete call, but exchangeBase's context and request type are left
	 * as they are. The reply arrives as action "blacklistMember".
	 */
	final void blacklistMember(String other_member_no) {
		try {
			JSONObject json = new JSONObject();
			json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			json.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			json.put("other_member_no", other_member_no);
			json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			ExchangeBean exBean = new ExchangeBean();
			exBean.setUrl("https://203.0.113.1:8888/sns/memberRefFriendAppController.do?blacklistMember");
			exBean.setAction("blacklistMember");
			exBean.setPostContent("jsonStr=" + json.toString());
			exchangeBase.start(this, exBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/* 点击任意一点软键盘收起 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);

			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			}
			return true;
		}

		return false;

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On the first touch of a gesture, the keyboard is hidden when the touch falls outside the
		// focused EditText, and the event is then dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (im != null) {
					im.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first, then fall back to onTouchEvent, matching
		// Activity's own dispatch order.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
}
