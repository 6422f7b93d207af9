/*
 * Builds the user's profile page as a fragment, switching between a login prompt and the profile
 * content by whether the member_no preference is set. Each onResume reads that preference and,
 * when it is set, calls refreshUserInfo, which posts a "dynamic" request. logout, markMessagesRead
 * and requestHolderInfo post their own requests. Each request sends a jsonStr form field holding a
 * JSON object with the stored token. Replies are handled in onAfterUIRun, which branches on the
 * action name to fill counts and profile text, open the message screen, or open a householder
 * certification screen.
 */
package com.sydatro.hwj_1.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseFragment;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.me.message.MyMessageActivity;
import com.sydatro.hwj_1.view.base.ConfirmPopupWindow;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;
import com.windwolf.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的 页面
 */
public class MeFragmentActvity extends BaseFragment {
	/**
	 * Inflated once and reused whenever the view is re-created; see onCreateView.
	 */
	private View rootView;
	private ImageView avatarView;
	private TextView nameText;
	private RelativeLayout profileLayout, orderLayout, favoriteLayout;
	private RelativeLayout addressLayout, feedbackLayout, aboutLayout,shareLayout;
	private RelativeLayout cacheLayout;
	private RelativeLayout loginPromptLayout;
	private RelativeLayout messageLayout,settingsLayout,exitLayout;
	private RelativeLayout householderLayout,holderInfoLayout;
	private ScrollView contentScrollView;
	private TextView newMessageBadge,logoutView;
	private TextView cityText, sexText, ageText;
	private TextView postCountText, followersCountText, attentionCountText;
	private Button actionButton;
	private ImageView approvalBadge;
	/**
	 * Read from the member_no preference on each onResume; empty means not logged in. logout sends
	 * this field, while the other requests read the preference again.
	 */
	private String memberNo;
	private ImageSpecialLoader imageLoader;
	/**
	 * Confirmation popup for leaving the app, built in onCreateView with the shared clickListener.
	 */
	ConfirmPopupWindow logoutDialog;
	
	/**
	 * This single listener instance is attached to every clickable row, the logout text, the
	 * action button and the popup.
	 */
	private View.OnClickListener clickListener = new MeFragmentClickListener(this);
	
	/**
	 * Posts the token and memberNo under the "Login_out" action; onAfterUIRun does nothing for
	 * that action beyond the base call.
	 */
	final void logout(){
		try {
			JSONObject requestObject = new JSONObject();
			String login_token = HuiWanJiaApplication
					.getStringPref("login_token");
			requestObject.put("token", login_token);
			requestObject.put("member_no", memberNo);
			
			exchangeBase.setContext(getActivity());
			exchangeBase.setRequestType("3");
			
			ExchangeBean mbean = new ExchangeBean();

			mbean.setUrl("https://203.0.113.10:8888/sns/"
					+ "UserAppController.do?logoutApp&&");
			// The server takes the JSON as a form field: the body is jsonStr= followed by the
			// object text.
			mbean.setPostContent("jsonStr=" + requestObject.toString());
			mbean.setAction("Login_out");
			exchangeBase.start(this, mbean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//请求用户的认证信息
	final void requestHolderInfo(){
		try {
			JSONObject requestObject = new JSONObject();
			String token = HuiWanJiaApplication
					.getStringPref("login_token");
			String member_no = HuiWanJiaApplication
					.getStringPref("member_no");
			String community_id = HuiWanJiaApplication
					.getStringPref("com_id");
			requestObject.put("token", token);
			requestObject.put("member_no", member_no);
			requestObject.put("community_id", community_id);
			
			exchangeBase.setContext(getActivity());
			exchangeBase.setRequestType("3");
			
			ExchangeBean mbean = new ExchangeBean();

			mbean.setUrl("https://203.0.113.10:8888/sns/"
					+ "QueryHouseholderInfo.do?queryMyHouseholderInfo&&");
			mbean.setPostContent("jsonStr=" + requestObject.toString());
			mbean.setAction("checkHolderInfo");
			exchangeBase.start(this, mbean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据memberNo刷新显示信息,如果没登录则显示登录信息
	 */
	private void refreshUserInfo() {
		// An empty or null memberNo shows only the login prompt and sends no request.
		if (TextUtils.isEmpty(memberNo)) {
			loginPromptLayout.setVisibility(View.VISIBLE);
			contentScrollView.setVisibility(View.GONE);
			logoutView.setVisibility(View.GONE);
		} else {
			loginPromptLayout.setVisibility(View.GONE);
			contentScrollView.setVisibility(View.VISIBLE);
			logoutView.setVisibility(View.VISIBLE);
			try {
				JSONObject requestObject = new JSONObject();
				String token = HuiWanJiaApplication
						.getStringPref("login_token");
				String community_id = HuiWanJiaApplication
						.getStringPref("com_id");
				// house_number is read from the com_num preference.
				String house_number = HuiWanJiaApplication
						.getStringPref("com_num");
				requestObject.put("token", token);
				requestObject.put("member_no", memberNo);
				requestObject.put("community_id", community_id);
				requestObject.put("house_number", house_number);
				ExchangeBean mbean = new ExchangeBean();

				mbean.setUrl("https://203.0.113.10:8888/sns/"
						+ "UserInfoAppController.do?getMyDynamicMessage&&");
				mbean.setPostContent("jsonStr=" + requestObject.toString());
				mbean.setAction("dynamic");
				exchangeBase.start(this, mbean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sent under "clickMSG"; the message screen opens only after the server reports success.
	 */
	final void markMessagesRead(){
		try {
			JSONObject requestObject = new JSONObject();
			String token = HuiWanJiaApplication
					.getStringPref("login_token");
			String member_no = HuiWanJiaApplication
					.getStringPref("member_no");
			String community_id = HuiWanJiaApplication
					.getStringPref("com_id");
			requestObject.put("token", token);
			requestObject.put("member_no", member_no);
			requestObject.put("community_id", community_id);
			
			exchangeBase.setContext(getActivity());
			exchangeBase.setRequestType("3");
			
			ExchangeBean mbean = new ExchangeBean();

			mbean.setUrl("https://203.0.113.10:8888/sns/"
					+ "UserInfoAppController.do?clickUserMessage&&");
			mbean.setPostContent("jsonStr=" + requestObject.toString());
			mbean.setAction("clickMSG");
			exchangeBase.start(this, mbean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAfterUIRun(ExchangeBean mBean) {
		super.onAfterUIRun(mBean);
		if (null == mBean || null == mBean.callBackContent) {
			return;
		}
		JSONObject body;
		String message;
		try {
			body = new JSONObject(mBean.callBackContent.toString());
			boolean success = body.optBoolean("success", false);
			// A "Login_out" reply gets no handling here; every other action is matched by name
			// below.
			if (!mBean.getAction().equals("Login_out")) {
				if(mBean.getAction().equals("dynamic")){
					if(success){
						JSONObject data = body.getJSONObject("data");
						// Values default to empty strings and are written to the count views as
						// they are, so a missing count blanks its view.
						String attent_count = data.optString("attention_count", "");
						String follow_count = data.optString("followers_count", "");
						String is_new = data.optString("is_new", "");
						String post_count = data.optString("send_post_count", "");
						System.out.println("关注===============attention_count================ "+attent_count);
						/**设置发帖数、粉丝数、关注数*/
						postCountText.setText(post_count);
						followersCountText.setText(follow_count);
						attentionCountText.setText(attent_count);
						/**有新消息时显示小红点*/
						if (is_new.equals("0")) {
							newMessageBadge.setVisibility(View.GONE);
						} else {
							newMessageBadge.setVisibility(View.VISIBLE);
						}
						String memName = data.optString("member_name", "");
						String sex = data.optString("sex", "");
						String city = data.optString("city", "");
						String age = data.optString("age", "");
						String headPic = data.optString("head_pic", "");
						String approvalState = data.optString("approval_state", "");
						// The raw approval_state is stored through both helpers before it is
						// mapped to a badge.
						HuiWanJiaApplication.saveApprovalState(approvalState);
						HuiWanJiaApplication.saveIsCommit(approvalState);
						// States 1, 2 and 3 pick the blue, yellow and red eye; any other value,
						// including empty, hides the badge.
						if (approvalState.equals("1")) {
							approvalBadge.setVisibility(View.VISIBLE);
							approvalBadge.setImageResource(R.drawable.eye_blue);
						} else if (approvalState.equals("2")) {
							approvalBadge.setVisibility(View.VISIBLE);
							approvalBadge.setImageResource(R.drawable.eye_yellow);
						} else if (approvalState.equals("3")) {
							approvalBadge.setVisibility(View.VISIBLE);
							approvalBadge.setImageResource(R.drawable.eye_red);
						} else{
							approvalBadge.setVisibility(View.GONE);
						}

						// Empty fields leave the previous text in place rather than clearing it.
						if(!TextUtils.isEmpty(sex)){
							sexText.setText(sex);
						}
						if(!TextUtils.isEmpty(age)){
							ageText.setText(age+"岁");
						}
						if(!TextUtils.isEmpty(city)){
							cityText.setText(city);
						}
						if(!TextUtils.isEmpty(memName)){
							nameText.setText(memName);
						}
						if(!TextUtils.isEmpty(headPic)){
							// head_pic is a path appended to the server base; the image is
							// requested at 60 by 60.
							imageLoader.loadImage(avatarView, 60, 60,
									"https://203.0.113.10:8888/sns/" + headPic);
						}
							
					}else{
						message=body.optString("msg", "获取个人信息失败!");
						ToastUtils.showTextToast(getActivity(), message);
					}
				}else if(mBean.getAction().equals("clickMSG")){
					if (success) {
						startActivity(new Intent(getActivity(), MyMessageActivity.class));
					}else{
						message=body.optString("msg", "连接服务器失败");
						ToastUtils.showTextToast(getActivity(), message);
					}
				}else
					if(mBean.getAction().equals("checkHolderInfo")){
					if(success){
						JSONObject jData = body.getJSONObject("data");
						Log.d("message", "预览户主认证的JSON数据："+jData);
						// An empty data object opens the entry form; an object with any key opens
						// the preview.
						if (jData.length() > 0) { //已有认证数据，跳转到预览页面
							startActivity(new Intent(getActivity(), HouseHeadCertificationPreViewActivity.class));
						}else{ //没有认证数据，跳转到填写页面
							Intent intent =new Intent(getActivity(), HouseHeadCertificationActivity.class);
							startActivity(intent);
						}
					}else{
						message=body.optString("msg", "服务器连接失败，请稍候重试!");
						ToastUtils.showTextToast(getActivity(), message);
					}
					
				}else{
					// Replies with any other action are only logged.
					LogUtil.e("", "捕获到其他接口返回参数");
				}
			} 
		} catch (JSONException e) {
			ToastUtils.showTextToast(getActivity(), "连接失败!");
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree and its listeners are built only on the first call; later calls return the
		// same rootView.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.me_fragment_main, null);
			logoutView=(TextView) rootView.findViewById(R.id.me_fragment_logout);
			newMessageBadge = (TextView) rootView
					.findViewById(R.id.me_fragment_new_message_view);
			actionButton = (Button) rootView
					.findViewById(R.id.me_fragment_action_button);
			profileLayout = (RelativeLayout) rootView
					.findViewById(R.id.me_fragment_profile);
			avatarView = (ImageView) rootView
					.findViewById(R.id.avatar_image);
			orderLayout = (RelativeLayout) rootView
					.findViewById(R.id.me_fragment_order);
			favoriteLayout = (RelativeLayout) rootView
					.findViewById(R.id.me_fragment_favorite);
			settingsLayout = (RelativeLayout) rootView
					.findViewById(R.id.me_fragment_settings);
			addressLayout = (RelativeLayout) rootView
					.findViewById(R.id.me_fragment_address);
			feedbackLayout = (RelativeLayout) rootView
					.findViewById(R.id.me_fragment_feedback);
			aboutLayout = (RelativeLayout) rootView
					.findViewById(R.id.me_fragment_about);
			shareLayout=(RelativeLayout) rootView.findViewById(R.id.me_fragment_share_app);
			cacheLayout=(RelativeLayout) rootView.findViewById(R.id.me_fragment_clear_cache);
			exitLayout=(RelativeLayout) rootView.findViewById(R.id.me_fragment_exit);
			loginPromptLayout = (RelativeLayout) rootView
					.findViewById(R.id.me_fragment_prompt);
			contentScrollView = (ScrollView) rootView
					.findViewById(R.id.me_fragment_content_scroll_view);
			
			/*********************给下面的控件赋值**********************/
			approvalBadge = (ImageView) rootView
					.findViewById(R.id.me_fragment_verify_eye_image);
			nameText = (TextView) rootView.findViewById(R.id.avatar_name);
			cityText = (TextView) rootView
					.findViewById(R.id.average_price_text);
			sexText = (TextView) rootView
					.findViewById(R.id.average_distance_text);
			ageText = (TextView) rootView
					.findViewById(R.id.search_history_counter);
			postCountText = (TextView) rootView
					.findViewById(R.id.me_fragment_post_count_number);
			followersCountText = (TextView) rootView
					.findViewById(R.id.follower_all_number);
			attentionCountText = (TextView) rootView
					.findViewById(R.id.me_fragment_user_watch_number);
			householderLayout=(RelativeLayout) rootView.findViewById(R.id.me_fragment_householder);
			holderInfoLayout=(RelativeLayout) rootView.findViewById(R.id.me_fragment_householder_auth);
			messageLayout=(RelativeLayout) rootView.findViewById(R.id.me_fragment_messages);
			
			logoutView.setOnClickListener(clickListener);
			actionButton.setOnClickListener(clickListener);
			
			imageLoader=new ImageSpecialLoader(getActivity(),HuiWanJiaApplication.getImageDir(2));
			
			profileLayout.setOnClickListener(clickListener);
			settingsLayout.setOnClickListener(clickListener);
			favoriteLayout.setOnClickListener(clickListener);
			orderLayout.setOnClickListener(clickListener);
			addressLayout.setOnClickListener(clickListener);
			feedbackLayout.setOnClickListener(clickListener);
			aboutLayout.setOnClickListener(clickListener);
			shareLayout.setOnClickListener(clickListener);
			exitLayout.setOnClickListener(clickListener);
			cacheLayout.setOnClickListener(clickListener);
			messageLayout.setOnClickListener(clickListener);
			householderLayout.setOnClickListener(clickListener);
			holderInfoLayout.setOnClickListener(clickListener);
			
			/**初始化退出登录的弹窗视图对象*/
			logoutDialog = new ConfirmPopupWindow(getActivity(), clickListener , "您确认要退出应用吗?");
			
			
		} else {
			// A view can have only one parent, so the cached view is detached from its old
			// container before it is returned for reuse.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}

		}

		return rootView;
	}

	@Override
	public void onParseDataRun(ExchangeBean mBean) {
		super.onParseDataRun(mBean);
	}

	@Override
	public void onPause() {
		super.onPause();
		setDialogIsShow(false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-read on every resume, so the page reflects the current login state each time it is
		// shown. refreshUserInfo repeats the same visibility switch, then sends the dynamic
		// request.
		memberNo = HuiWanJiaApplication
				.getStringPref("member_no");
		if (!StringUtil.isNull(memberNo)) {// 已经登录成功
			loginPromptLayout.setVisibility(View.GONE);
			contentScrollView.setVisibility(View.VISIBLE);
			logoutView.setVisibility(View.VISIBLE);
			refreshUserInfo();
		} else {// 没有登录成功
			loginPromptLayout.setVisibility(View.VISIBLE);
			contentScrollView.setVisibility(View.GONE);
			logoutView.setVisibility(View.GONE);
		}
	}

}
