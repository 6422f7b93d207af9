/*
 * Hosts the four bottom tabs of the app in a FragmentTabHost whose stock tab widget is hidden, so
 * switching happens through custom footer views. On start it sets up the share SDK, publishes
 * itself and its handler through static fields, asks the server whether new messages exist and
 * shows or hides a badge from the reply in onAfterUIRun. Push intents carrying receiver and
 * msg_type are routed to message or chat screens both at creation and in onNewIntent. Back on the
 * tab at index 2 first steps back through the search web view; otherwise a first press warns and a
 * second press while the flag is set closes the screen.
 */
package com.sydatro.hwj_1.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.home.HomeCommunitySurroundActivity;
import com.sydatro.hwj_1.activity.home.HomeFragmentActvity;
import com.sydatro.hwj_1.activity.me.MeFragmentActvity;
import com.sydatro.hwj_1.activity.me.message.ApplyMessageActivity;
import com.sydatro.hwj_1.activity.me.message.InviteMessageActivity;
import com.sydatro.hwj_1.activity.realtyservice.MoreServiceActivity;
import com.sydatro.hwj_1.activity.search.SearchFragmentActvity;
import com.sydatro.hwj_1.pushreceiver.PushBindHelper;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.fg.FGBaseFragmentActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 * 
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MainActivity extends FGBaseFragmentActivity {

	/**
	 * Static access to mainHandler for other classes; set in onCreate and cleared in onDestroy
	 * only while it still points at this instance's handler.
	 */
	public static Handler sharedHandler;

	/**
	 * Cleared in onDestroy only if it still refers to this activity, so a newer instance is never
	 * unset by an older one being destroyed.
	 */
	private static MainActivity instance;

	private FragmentTabHost tabHost;
	/**
	 * Raw list of the four footer views, filled in the same order as fragmentClasses.
	 */
	private ArrayList tabViews;
	private LinearLayout tabBar; // 底部
	private LinearLayout navBar; // 含有底部tabBar的一个bar，兼容虚拟按键用
	
	// Fragment
	@SuppressWarnings("rawtypes")
	private Class[] fragmentClasses = { HomeFragmentActvity.class,
			HomeCommunitySurroundActivity.class, MoreServiceActivity.class,
			MeFragmentActvity.class };

	TextView messageBadge = null;
	/**
	 * Holds the last is_new value from the message query.
	 */
	private String newMessageFlag = null;

	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Does nothing unless both receiver and msg_type are non-empty; type "3" opens apply messages,
	 * "4" invite messages, and any other type opens the chat screen, each receiving both extras.
	 */
	private void handleIntent(Intent intent) {
		String receiver = intent.getStringExtra("receiver");
		String msgType = intent.getStringExtra("msg_type");

		if (!StringUtil.isNull(receiver) && !StringUtil.isNull(msgType)) {
			if (msgType.equals("3")) // 申请消息
			{
				Intent dintent = new Intent(this, ApplyMessageActivity.class);
				dintent.putExtra("receiver", receiver);
				dintent.putExtra("msg_type", msgType);
				this.startActivity(dintent);
			} else if (msgType.equals("4")) // 邀请信息
			{
				Intent dintent = new Intent(this, InviteMessageActivity.class);
				dintent.putExtra("receiver", receiver);
				dintent.putExtra("msg_type", msgType);
				this.startActivity(dintent);
			} else {
				Intent dintent = new Intent(this, ChatActivity.class);
				dintent.putExtra("receiver", receiver);
				dintent.putExtra("msg_type", msgType);
				this.startActivity(dintent);
			}
		}
	}

	private void adjustTabBarHeight() {
		if (HuiWanJiaApplication.useSoftKeys) {			
			// With soft keys, only the 720x1184 and 1080x1920 screens get a fixed bar height; any
			// other size keeps the layout's own params.
			if(HuiWanJiaApplication.screenWidth == 720 && HuiWanJiaApplication.screenHeight == 1184) {	
				navBar = (LinearLayout) findViewById(R.id.footer); // 含有底部tabBar的一个bar
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navBar
						.getLayoutParams();
	
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		
				 // getDimension returns pixels as a float, and the cast truncates any fraction.
				 int barHeight =(int) getApplication().getResources().getDimension(R.dimen.main_button_bar_height);
				 params.height = barHeight;
				
			} else if(HuiWanJiaApplication.screenWidth == 1080 && HuiWanJiaApplication.screenHeight == 1920) {
				navBar = (LinearLayout) findViewById(R.id.footer); // 含有底部tabBar的一个bar
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navBar
						.getLayoutParams();
	
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		
				 int barHeight =(int) getApplication().getResources().getDimension(R.dimen.main_button_bar_height_1);
				 params.height = barHeight;
				
			}
			 
		} else {
			// Without soft keys the footer simply wraps its content.
			navBar = (LinearLayout) findViewById(R.id.footer); // 含有底部tabBar的一个bar
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navBar
					.getLayoutParams();
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
	}

	final void queryNewMessages() {
		try {

			JSONObject json = new JSONObject();
			// These three values are the ones stored at login; before login they come back as
			// whatever getStringPref returns for a missing key.
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String com_id = HuiWanJiaApplication.getStringPref("com_id");
			String member_no = HuiWanJiaApplication.getStringPref("member_no");

			json.put("token", token);
			json.put("member_no", member_no);
			json.put("community_id", com_id);

			// 日志中不输出登录token
			JSONObject logJson = new JSONObject(json.toString());
			logJson.remove("token");
			Log.d("message", "获取有无新消息 jsonStr：" + logJson.toString());
			exchangeBase.setContext(this);
			// The shared exchangeBase gets this context and request type before start.
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888"
					+ "/sns/UserInfoAppController.do?getMyDynamicMessage&&");
			bean.setPostContent("jsonStr=" + json.toString());
			// The action tag is what onAfterUIRun checks to tell this reply apart.
			bean.setAction("queryMsg");
			exchangeBase.start(this, bean);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	boolean backPressedOnce;
	
	public void handleBackPress() {
		if(!backPressedOnce) {
			backPressedOnce = true;
			ToastUtils.showTextToast(this, "再按一次退出程序");
			// The delayed message after 2000 ms goes to exitHandler; until backPressedOnce is
			// reset, the next back press finishes the activity.
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
		}
	}	
	
	@Override
	public void call(int type, Object param) {
		super.call(type, param);

		// Types 0 to 2 are only logged; any other type is handled by the super call alone.
		switch (type) {
		case 0:
			System.out.println("======调用到0=====");
			break;
		case 1:
			System.out.println("======调用到1=====");
			break;
		case 2:
			System.out.println("======调用到2=====");
			break;
		};
	}

	/**
	 * callBackContent 进行解析
	 */
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		if (bean != null && bean.callBackContent != null) {
			try {
				JSONObject json = new JSONObject(bean.callBackContent.toString());
				boolean success = json.optBoolean("success", false);

				// Only the queryMsg action is handled here; replies for other actions are ignored
				// after the super call.
				if (bean.getAction().equals("queryMsg")) { // 查询有无消息
					if (success) {
						JSONObject data = json.getJSONObject("data");
						String is_new = data.optString("is_new", "");
						System.out.println("消息===============is_new================ "+is_new);
						// Any value other than "0", including the empty string used when is_new is
						// missing, shows the badge.
						if(is_new.equals("0")) { // 无新消息
							messageBadge.setVisibility(View.GONE);
						} else {
							messageBadge.setVisibility(View.VISIBLE);
						}
						newMessageFlag = is_new;
					} else {
						ToastUtils.showTextToast(this, json.optString("msg", "获取有无新消息失败!"));
					}

				}
			} catch (JSONException e) {
				ToastUtils.showTextToast(this, "连接失败!");
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results are forwarded to activityResultListener so the hosted tabs can receive them.
		activityResultListener(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The SDK started here is stopped in onDestroy.
		ShareSDK.initSDK(this);
		ShareSDK.removeCookieOnAuthorize(true);		
		
		// Must be set before init below, because those calls go through getInstance().
		instance = this;

		/******  获取tabhost  *****/
		tabHost = (FragmentTabHost) this
				.findViewById(android.R.id.tabhost);
		tabHost.setup(this, this.getSupportFragmentManager(),
				R.id.realtabcontent);
		// The built-in tab widget is hidden; the footer views below act as the tab buttons.
		tabHost.getTabWidget().setVisibility(View.GONE);
		tabViews = new ArrayList();
		// Footer views are added in the same order as fragmentClasses: home, surroundings,
		// services, me.
		tabViews.add(this.findViewById(R.id.index));
		tabViews.add(this.findViewById(R.id.community_surround));
		tabViews.add(this.findViewById(R.id.service));
		// 我的
		tabViews.add(this.findViewById(R.id.me));

		tabBar = (LinearLayout) this.findViewById(2131230754);

		messageBadge = (TextView) findViewById(R.id.me_message_badge);

		// 调整高度
		adjustTabBarHeight();

		// getInstance() returns this activity here because instance was assigned above.
		getInstance().init(tabHost, tabViews, fragmentClasses);
		getInstance().setCustomAnim(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.image_left_in, R.anim.image_left_out);
		
		// 首先默认打开主页
		findViewById(R.id.index).setSelected(true);

		// Each footer view gets its own listener instance bound to this activity.
		for (int i = 0; i < tabViews.size(); i++) {
			((View) tabViews.get(i))
					.setOnClickListener(new FootButtonClickListener(this));
		}

		// mainHandler is already built by its field initializer when onCreate runs, so the
		// published value is never null here.
		sharedHandler = mainHandler;

		queryNewMessages();

		// Covers a push intent that starts the activity; one arriving while it is running goes
		// through onNewIntent.
		handleIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		
		// Clears the static handler only if no newer instance has replaced it.
		if (sharedHandler == mainHandler) {
			sharedHandler = null;
		}
		if (instance == this) {
			instance = null;
		}
		
		super.onDestroy();
	}

	Handler mainHandler = new MainExitHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean key = false;
		// Only the first event of a back press is handled; repeats from a held key go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			// Tab index 2 is the third footer entry; back steps the web view back while it has
			// history.
			if (tabHost.getCurrentTab() == 2
					&& SearchFragmentActvity.webView != null
					&& SearchFragmentActvity.webView.canGoBack()) {
				SearchFragmentActvity.webView.goBack();
				key = true;
			} else {
				this.handleBackPress();
				// Every back press that is not web navigation also clears the push bind flag.
				PushBindHelper.saveBindFlag(
						getApplicationContext(), false);			
			}
		} else {
			key = super.onKeyDown(keyCode, event);
		}
		// Stays false after handleBackPress, and true only when the web view went back.
		return key;
	}

	Handler exitHandler = new MainFlagHandler(this);

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
