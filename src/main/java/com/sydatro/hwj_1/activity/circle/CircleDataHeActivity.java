/*
 * Shows another member's profile: a header with their details and counts above a paged list of
 * their posts, plus follow and blacklist actions. initViews builds the header and list, reads the
 * member id from the Intent and calls loadMemberData. requestAttention and requestBlacklist post
 * their own requests through the inherited exchangeBase. Every reply comes back to onAfterUIRun,
 * which routes it by the bean's action tag: page 1 of the member data fills memberData and binds
 * the header, every page appends ArticleList posts, and the other two replies update memberData
 * and the follow views. currentPage and allLoaded are shared between the load call and the reply,
 * so pages are requested in order until a short page stops further loads.
 */
package com.sydatro.hwj_1.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.PostListAdapter;
import com.sydatro.hwj_1.model.ArticleList;
import com.sydatro.hwj_1.view.base.ConfirmPopupWindow;
import com.sydatro.hwj_1.view.base.RelativeLayoutPopupWindow;
import com.sydatro.hwj_1.view.utils.LoadingFooter;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他 List Activity
 */
public class CircleDataHeActivity extends BaseActivity {
	
	/**
	 * Confirmation popup built in initViews with the shared clickListener.
	 */
	ConfirmPopupWindow blacklistTipDialog;
	RelativeLayoutPopupWindow moreMenuDialog;
	
	private View endFooter;
	RelativeLayout rootLayout;
	private RelativeLayout attentionLayout;
	private RelativeLayout titleLayout;
	private RelativeLayout messageLayout;
	private RelativeLayout moreLayout;
	private ImageView headImage;
	private ImageView backButton;
	private TextView backLabel;
	private TextView nameView;
	private TextView approvalView;
	private TextView cityView;
	private TextView sexView;
	private TextView ageView;
	private TextView postCountView;
	private TextView attentionCountView;
	private TextView followersCountView;
	private TextView followText;
	private TextView followView;
	private ListView listView;
	private LoadingFooter loadingFooter;

	/**
	 * 1-based page to request next; onAfterUIRun moves it forward after every successful
	 * member-data reply.
	 */
	int currentPage = 1;

	/**
	 * Set once a short page arrives. After that, loadMemberData does nothing, and nothing in this
	 * class clears the flag.
	 */
	boolean allLoaded;

	ArrayList postList;
	PostListAdapter adapter;
	ImageSpecialLoader imageLoader;
	/**
	 * String values keyed by the reply's field names, filled from page 1 and read by
	 * bindMemberData. The follow and blacklist replies also change is_friend and is_black.
	 */
	HashMap memberData;
	
	/**
	 * Id of the member shown, read from the "id" Intent extra in initViews.
	 */
	String memberId = "";

	/**
	 * Message code sent to handler after a successful follow.
	 */
	private int attentionMessage=83;
	
	@SuppressLint("HandlerLeak")
	Handler handler=new DataHeHandler(this);
	
	/**
	 * Requests currentPage of the member's data and posts, sending the stored member number and
	 * login token. It returns at once when allLoaded is set, so calls made after the last page
	 * send nothing. The page number is not changed here; onAfterUIRun moves it forward.
	 */
	final void loadMemberData(String id) {
		
		if (allLoaded)
			return;
		try {
			JSONObject jObject = new JSONObject();
			jObject.put("community_id",
					HuiWanJiaApplication
							.getStringPref("com_id"));
			jObject.put("member_no",
					HuiWanJiaApplication.getStringPref("member_no"));
			jObject.put("other_member_no", id);
			jObject.put("current_page", currentPage);
			jObject.put("token", HuiWanJiaApplication
					.getStringPref("login_token"));

			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/memberRefFriendAppController.do?queryOtherMemberData&&");
			bean.setAction("getMemberData");
			bean.setPostContent("jsonStr=" + jObject.toString());
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void initViews(){

		// Inflated with no parent. Header fields are looked up inside headerView, while the back
		// button, root layout and list come from the activity layout.
		View headerView = LayoutInflater.from(this).inflate(R.layout.list_profile,
				null);
		endFooter= LayoutInflater.from(this).inflate(R.layout.end_layout,
				null);
		
		backButton=(ImageView)findViewById(R.id.back_imageview);
		backLabel=(TextView) findViewById(R.id.back_label);
		rootLayout=(RelativeLayout) findViewById(R.id.root_layout);
		attentionLayout=(RelativeLayout) findViewById(R.id.left_layout);
		headImage = (ImageView) headerView.findViewById(R.id.head_circle);
		nameView = (TextView) headerView.findViewById(R.id.name_textview);
		approvalView = (TextView) headerView.findViewById(R.id.signature_textview);
		cityView = (TextView) headerView.findViewById(R.id.city_textview);
		sexView = (TextView) headerView.findViewById(R.id.sex_textview);
		ageView = (TextView) headerView.findViewById(R.id.age_textview);
		titleLayout = (RelativeLayout) headerView.findViewById(R.id.title_layout);
		followView = (TextView) headerView.findViewById(R.id.follow_textview);
		followText = (TextView) headerView.findViewById(R.id.follow_textview2);
		listView = (ListView) findViewById(R.id.post_listview);
		postCountView = (TextView) headerView.findViewById(R.id.message_count);
		attentionCountView = (TextView) headerView.findViewById(R.id.folow_count);
		followersCountView = (TextView) headerView.findViewById(R.id.black_count);
		messageLayout = (RelativeLayout) headerView.findViewById(R.id.message_layout);
		moreLayout = (RelativeLayout) headerView.findViewById(R.id.more_layout);
	
		// clickListener is a field initialized at construction, so it is already set here even
		// though it is declared further down.
		backLabel.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);
		moreLayout.setOnClickListener(clickListener);
		messageLayout.setOnClickListener(clickListener);
		titleLayout.setOnClickListener(clickListener);
		attentionLayout.setOnClickListener(clickListener);

		imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication
				.getImageDir(1));
		
		listView.setOnItemClickListener(itemClickListener);
		
		// The header is added before setAdapter, so it is part of the list from the start and
		// occupies position 0.
		listView.addHeaderView(headerView);
		
		// This is the list the adapter reads; onAfterUIRun fills it and onActivityResult edits its
		// items.
		postList = new ArrayList();
		adapter = new PostListAdapter(postList, this, imageLoader);
		listView.setAdapter(adapter);
		
		memberData = new HashMap();
		
		listView.setOnScrollListener(new DataHeScrollListener(this));
		
		// The loading footer stays at the bottom until a short page arrives, when onAfterUIRun
		// removes it.
		loadingFooter=new LoadingFooter(this);
		loadingFooter.setState(2);
		listView.addFooterView(loadingFooter);
		
		
		blacklistTipDialog=new ConfirmPopupWindow(this,clickListener,"拉入黑名单之后,均不能收到他/她发给您的任何消息");
		
		// The first load runs only after the list, adapter and memberData exist, because the reply
		// writes into them.
		memberId=getIntent().getStringExtra("id");
		loadMemberData(memberId);
	}
	
	/**
	 * Asks the server to blacklist the given member; the reply is matched by the "blacklistMember"
	 * action.
	 */
	final void requestBlacklist(String id) {
		try {
			JSONObject jObject = new JSONObject();
			jObject.put("community_id", HuiWanJiaApplication
					.getStringPref("com_id"));
			jObject.put("member_no",
					HuiWanJiaApplication.getStringPref("member_no"));
			jObject.put("other_member_no", id);
			jObject.put("token",
					HuiWanJiaApplication.getStringPref("login_token"));

			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/memberRefFriendAppController.do?blacklistMember");
			bean.setAction("blacklistMember");
			bean.setPostContent("jsonStr=" + jObject.toString());

			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the server to follow the given member; the reply is matched by the "attentionMember"
	 * action, and that branch updates the follow views.
	 */
	final void requestAttention(String id) {
		try {
			JSONObject jObject = new JSONObject();
			jObject.put("community_id", HuiWanJiaApplication
					.getStringPref("com_id"));
			jObject.put("member_no",
					HuiWanJiaApplication.getStringPref("member_no"));
			jObject.put("other_member_no", id);
			jObject.put("token",
					HuiWanJiaApplication.getStringPref("login_token"));

			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/memberRefFriendAppController.do?attentionMember");
			bean.setAction("attentionMember");
			bean.setPostContent("jsonStr=" + jObject.toString());

			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies memberData into the header and needs approval_state and is_friend to be present. The
	 * page-1 reply always sets is_friend, but it sets approval_state only when its member array
	 * has an entry.
	 */
	public void bindMemberData() {
		postCountView.setText((String) memberData.get("send_post_count"));
		 nameView.setText((String) memberData.get("member_name"));
		 cityView.setText((String) memberData.get("city"));
			ageView.setText((String) memberData.get("age"));
			sexView.setText((String) memberData.get("sex"));
			attentionCountView.setText((String) memberData.get("attention_count"));
			followersCountView.setText((String) memberData.get("followers_count"));
		// Approval states "1", "2" and "3" each pick a badge; any other value, including the empty
		// default, hides it.
		if (((String) memberData.get("approval_state")).equals("1")) {
			approvalView.setVisibility(View.VISIBLE);
			approvalView
					.setBackgroundResource(R.drawable.userpic_mark_01);
		} else if (((String) memberData.get("approval_state")).equals("2")) {
			approvalView.setVisibility(View.VISIBLE);
			approvalView
					.setBackgroundResource(R.drawable.userpic_mark_02);
		} else if (((String) memberData.get("approval_state")).equals("3")) {
			approvalView.setVisibility(View.VISIBLE);
			approvalView
					.setBackgroundResource(R.drawable.userpic_mark_03);
		} else {
			approvalView.setVisibility(View.GONE);
		}

		// Only "0" shows the follow state; any other value, including the empty default, shows the
		// member as already followed.
		if (((String) memberData.get("is_friend")).equals("0")) {
			followView.setBackgroundResource(R.drawable.icon_follow);
			followText.setText("关注");
		} else {
			followView.setBackgroundResource(R.drawable.icon_followed);
			followText.setText("已关注");
		}
		
		// head_pic is a relative path appended to the server base and loaded at 80 by 80.
		imageLoader.loadImage(headImage, 80, 80, "https://203.0.113.10:8888/sns/"+(String) memberData.get("head_pic"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 with extras updates one post in place. Posts are matched by date, which
		// holds the post id. "collect" goes to cover, "discuss" to author and "praise" to type,
		// the same fields the parse step uses for those counts.
		if(resultCode==0&&data!=null){
			String id=data.getStringExtra("id");
			String collect=data.getStringExtra("praise");
			String phone=data.getStringExtra("collect");
			String discuss=data.getStringExtra("discuss");
			if(id!=null&&postList!=null){
				for(int i=0;i<postList.size();i++){
					ArticleList ci=(ArticleList) postList.get(i);
					if(ci.getDate().equals(id)){
						ci.setCover(phone);
						ci.setAuthor(discuss);
						ci.setType(collect);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onParseDataRun(ExchangeBean bean) {
		super.onParseDataRun(bean);
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		if (bean != null) {
			if (bean.callBackContent != null) {
				try {
					JSONObject jo = new JSONObject(bean.callBackContent
							.toString());
					boolean success = jo.optBoolean("success", false);
					if (success) {
						// Each reply is handled only when the bean's state is "0"; a successful
						// reply with another state matches no branch and does nothing.
						if (bean.getAction().equals("getMemberData")
								&& bean.getState().equals("0")) {
							JSONObject data = jo.getJSONObject("data");
							// Member details come only with page 1, and later pages only add
							// posts. If the member array has several entries, the last entry's
							// values are kept.
							if(currentPage == 1){
								memberData.put("is_friend", data.optString("is_friend",""));
								memberData.put("is_black", data.optString("is_black","0"));
								JSONArray jsonArray = data.getJSONArray("member");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									memberData.put("send_post_count",
											jsonObject.optString("send_post_count","0"));
									memberData.put("attention_count",
											jsonObject.optString("attention_count","0"));
									memberData.put("followers_count",
											jsonObject.optString("followers_count","0"));
									memberData.put("head_pic",
											jsonObject.optString("head_pic",""));
									memberData.put("is_certification",
											jsonObject.optString("is_certification","false"));
									memberData.put("approval_state",
											jsonObject.optString("approval_state",""));
									memberData.put("member_name",
											jsonObject.optString("member_name",""));
									memberData.put("sex",
											jsonObject.optString("sex",""));
									memberData.put("age",
											jsonObject.optString("age",""));
									memberData.put("city",
											jsonObject.optString("city",""));
									memberData.put("member_no",
											jsonObject.optString("member_no",""));
								}
							}
							// Page 1 clears the old posts before appending, so a reload from page
							// 1 replaces the list.
							if(currentPage==1){
								postList.clear();
								bindMemberData();
							}
							JSONArray jsonArray2 = data.getJSONArray("posts");
							for (int i=0;i<jsonArray2.length();i++) {
								JSONObject jsonObject = jsonArray2.getJSONObject(i);
								ArticleList al = new ArticleList();
								al.setType(jsonObject.optString("click_praise_count","0"));
								al.setId(jsonObject.optString("theme","0"));
								al.setName(jsonObject.optString("pubtime","0"));
								al.setCover(jsonObject.optString("collect_count","0"));
								al.setAuthor(jsonObject.optString("discuss_count","0"));
								// date holds the post id, which onActivityResult matches on; type,
								// cover and author hold the praise, collect and discuss counts.
								al.setDate(jsonObject.optString("post_id","0"));
								al.setSummary(jsonObject.optString("post_type_color_pic","0"));
								
								// getJSONArray throws when post_pics is absent, and the catch
								// below then shows the failure toast.
								JSONArray pics = jsonObject.getJSONArray("post_pics");
								ArrayList items = new ArrayList();
								for (int j = 0; j < pics.length(); j++) {
									JSONObject pic = pics.getJSONObject(j);
									String url = pic.optString("post_pic_url", "");
									// Empty picture URLs are dropped, so items holds only
									// non-empty ones.
									if(!StringUtil.isNull(url)){
										items.add(url);
									}
								}
								al.setItems(items);
								
								postList.add(al);
							}
							// Page size is 10. Example: page 1 brings 10 posts, currentPage
							// becomes 2, and 10 is not above 10, so loading continues. Page 2
							// brings 6, currentPage becomes 3, and 20 is above 16, so allLoaded is
							// set. An empty first page ends loading at once.
							currentPage++;
							if((currentPage-1)*10>postList.size()){
								allLoaded = true;
								listView.removeFooterView(loadingFooter);
								// The end footer is shown only when more than 3 posts are listed.
								if (postList.size() > 3) {
									listView.addFooterView(endFooter);
								}
							}
							adapter.notifyDataSetChanged();
						}else if (bean.getAction().equals("blacklistMember")
								&& bean.getState().equals("0")) {
							// Blacklisting only sets is_black and shows a toast; no view changes
							// here.
							if(jo.optString("success","").equals("true")){
								ToastUtils.showTextToast(this, "拉黑成功");
								memberData.put("is_black", "1");
								
							}else{
								ToastUtils.showTextToast(this, jo.optString("msg","拉黑失败"));
							}
							
						}else if (bean.getAction().equals("attentionMember")
								&& bean.getState().equals("0")) {
							// A successful follow updates the follow views and is_friend directly,
							// without reloading the member data, then sends attentionMessage to
							// handler.
							if(jo.optString("success","").equals("true")){
								ToastUtils.showTextToast(this, "关注成功");
								followView.setBackgroundResource(R.drawable.icon_followed);
								followText.setText("已关注");
								memberData.put("is_friend", "1");
								
								handler.sendEmptyMessage(attentionMessage);
							}else{
								ToastUtils.showTextToast(this, jo.optString("msg","关注失败"));
							}
							
						}
					} else {
						ToastUtils.showTextToast(this, jo.optString("msg",
								"获取数据失败"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showTextToast(this, "获取数据失败");
				}
			}
		}
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new DataHeItemClickListener(this);
	
	View.OnClickListener clickListener = new DataHeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_circle_datahe);
		// Adds this action to the filter inherited from BaseActivity before the views are built.
		filter.addAction("datahe_finish");
		
		initViews();
	}
}
