/*
 * Shows one category of the member's collected items (notices, community surroundings or posts) in
 * a swipeable list, picked by the tag of the ExtendedProfile passed as the "info" extra. onCreate
 * chooses the adapter, sets listType and asks for the first page. The three listener classes read
 * listType and the selected-index fields to open details, cancel a collect or fetch the next page.
 * Every request goes through exchangeBase with an action string, and onAfterUIRun branches on that
 * action either to parse the reply into items or to remove a cancelled row. currentPage, pageMode
 * and noMoreData carry the paging state from one call to the next.
 */
package com.sydatro.hwj_1.activity.me.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.NoticeListAdapter;
import com.sydatro.hwj_1.adapter.PostListAdapter2;
import com.sydatro.hwj_1.adapter.TopicListAdapter;
import com.sydatro.hwj_1.model.ExtendedProfile;
import com.sydatro.hwj_1.view.base.MessagePopupWindow;
import com.sydatro.hwj_1.view.utils.SwipeListView;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectContextActivity extends BaseActivity {

	private TextView backButton;
	private TextView titleText;
	private RelativeLayout backLayout;

	private SwipeListView listView = null;

	/**
	 * Rows of ExtendedProfile shared by whichever adapter is active and by the listeners; a reply
	 * clears it when pageMode is 0 and appends to it when pageMode is 1.
	 */
	ArrayList items;
	TopicListAdapter communityAdapter = null;
	NoticeListAdapter noticeAdapter = null;
	PostListAdapter2 postAdapter = null;

	/**
	 * 0 until a known tag arrives, then 1 for notices, 2 for circum info and 3 for posts; the
	 * listeners and the "delete" branch switch on it.
	 */
	int listType = 0;

	/**
	 * Set once a page comes back short; while true, the three load methods send nothing until a
	 * result of 1 or 2 resets it.
	 */
	private boolean noMoreData;

	// 本地读取缓存图片
	ImageSpecialLoader imageLoader;

	MessagePopupWindow moreMenu;

	/**
	 * Set when a row is tapped and read when the popup's message text is tapped, to report the
	 * call and dial the phone number.
	 */
	ExtendedProfile selectedItem;

	/**
	 * Each records the row whose cancel button was tapped, so the "delete" reply removes that same
	 * row from the matching adapter.
	 */
	int selectedNoticeIndex;
	int selectedPostIndex;
	int selectedCommunityIndex;

	/**
	 * 1-based page sent as current_page; it grows only after a full page arrives.
	 */
	private int currentPage = 1;
	/**
	 * With 0 the next reply replaces items, with 1 it is appended.
	 */
	private int pageMode = 0;// 0: full; 1: partial

	private AdapterView.OnItemClickListener itemClickListener = new CollectContextItemClickListener(
			this);

	private View.OnClickListener clickListener = new CollectContextClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_context);

		backButton = (TextView) findViewById(R.id.texttitlebar_back_button);
		titleText = (TextView) findViewById(R.id.text_collect_context_title);
		listView = (SwipeListView) findViewById(R.id.list_collect_context_list);
		backLayout = (RelativeLayout) findViewById(R.id.linearlayout_top_back);

		// The popup shares clickListener, so its message_text tap reaches the same switch as the
		// list rows.
		moreMenu = new MessagePopupWindow(this, clickListener);

		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);

		items = new ArrayList();

		// 图片加载
		imageLoader = new ImageSpecialLoader(this,
				HuiWanJiaApplication.getImageDir(4));

		ExtendedProfile data = (ExtendedProfile) getIntent().getExtras()
				.getSerializable("info");

		if (data != null) {
			String tag = data.getTag();
			// The raw tag is the title until one of the three known tags replaces it; an unknown
			// tag leaves listType 0 and sets no adapter.
			titleText.setText(tag);
			if (tag.equals("COLLECT_NOTICE")) {
				titleText.setText("公告资讯");
				noticeAdapter = new NoticeListAdapter(this, items,
						clickListener);
				listView.setAdapter(noticeAdapter);
				listType = 1;
				loadNotices();
			} else if (tag.equals("COLLECT_COMMUNITY_CIRCUM_INFO")) {
				titleText.setText("社区周边");
				communityAdapter = new TopicListAdapter(this, items,
						clickListener);
				listView.setAdapter(communityAdapter);
				listType = 2;
				loadCircumInfos();
			} else if (tag.equals("COLLECT_POST")) {
				titleText.setText("圈子");
				postAdapter = new PostListAdapter2(this, items, clickListener,
						imageLoader);
				listView.setAdapter(postAdapter);
				listType = 3;
				loadCollectedPosts();
			}
		}

		// Set after the adapter, so when the list stops at its last row the next page loads.
		listView.setOnScrollListener(new CollectContextScrollListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Result 0 comes back from the post detail screen: the row whose income equals the
		// returned id gets the three returned strings in its car, pet and house fields, and the
		// loop stops at the first match.
		if (resultCode == 0) {
			if (data != null) {
				String id = data.getStringExtra("id");

				String collect = data.getStringExtra("praise");
				String discuss = data.getStringExtra("collect");
				String praise = data.getStringExtra("discuss");

				if (id != null && items != null) {
					for (int i = 0; i < items.size(); i++) {
						ExtendedProfile item = (ExtendedProfile) items.get(i);
						if (item.getIncome().equals(id)) {
							item.setCar(discuss);
							item.setPet(praise);
							item.setHouse(collect);
							break;
						}
					}
					postAdapter.notifyDataSetChanged();
				}
			}
		} else if (resultCode == 1) {// notice
			noMoreData = false;
			currentPage = 1;
			pageMode = 0;
			titleText.setText("公告资讯");
			noticeAdapter = new NoticeListAdapter(this, items, clickListener);
			listView.setAdapter(noticeAdapter);
			listType = 1;
			loadNotices();
		} else if (resultCode == 2) {// circum info
			noMoreData = false;
			currentPage = 1;
			pageMode = 0;
			titleText.setText("社区周边");
			communityAdapter = new TopicListAdapter(this, items, clickListener);
			listView.setAdapter(communityAdapter);
			listType = 2;
			loadCircumInfos();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press of a repeat sets result 5, which makes MyCollectedActivity
		// reload its modules.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(5);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Posts the community, token, member number and current page; the "Posts" action routes the
	 * reply to the post branch.
	 */
	final void loadCollectedPosts() {
		if (!noMoreData) {
			JSONObject obj = new JSONObject();
			try {
				String login_token = HuiWanJiaApplication
						.getStringPref("login_token");
				String mchid = HuiWanJiaApplication.getStringPref("member_no");
				obj.put("community_id",
						HuiWanJiaApplication.getStringPref("com_id"));
				obj.put("token", login_token);
				obj.put("member_no", mchid);
				obj.put("current_page", currentPage);
				exchangeBase.setContext(this);
				exchangeBase.setRequestType("3");
				ExchangeBean data = new ExchangeBean();

				data.setUrl("https://203.0.113.10:8888/sns/collectAppController.do?queryMemberCollectPosts&&");
				data.setPostContent("jsonStr=" + obj.toString());
				data.setAction("Posts");
				exchangeBase.start(this, data);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports a service-phone call with the shop ID; the "call" action matches no branch in
	 * onAfterUIRun, so its reply changes nothing here.
	 */
	final void callServicePhone(String phoneId) {
		JSONObject obj = new JSONObject();
		try {

			obj.put("ID", phoneId);
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean data = new ExchangeBean();

			data.setUrl("https://203.0.113.10:8888/sns/ServicePhoneCorttroller.do?addOneMore&&");
			data.setAction("call");
			data.setPostContent("jsonStr=" + obj.toString());

			exchangeBase.start(this, data);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The click listener stores the row index before calling this; when the "delete" reply
	 * succeeds, the row at that index is removed.
	 */
	final void cancelCollect(String module, String thingId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("member_no",
					HuiWanJiaApplication.getStringPref("member_no"));
			obj.put("community_id",
					HuiWanJiaApplication.getStringPref("com_id"));
			obj.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			obj.put("module", module);
			obj.put("thing_id", thingId);
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean data = new ExchangeBean();

			data.setUrl("https://203.0.113.10:8888/sns/postAppController.do?praiseOrCollectPost&&");
			data.setAction("delete");
			data.setPostContent("jsonStr=" + obj.toString());

			exchangeBase.start(this, data);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same request as the post loader with the notice query; the "Notices" action routes the
	 * reply.
	 */
	final void loadNotices() {
		if (!noMoreData) {
			JSONObject obj = new JSONObject();
			try {
				String login_token = HuiWanJiaApplication
						.getStringPref("login_token");
				String mchid = HuiWanJiaApplication.getStringPref("member_no");
				obj.put("community_id",
						HuiWanJiaApplication.getStringPref("com_id"));
				obj.put("token", login_token);
				obj.put("member_no", mchid);
				obj.put("current_page", currentPage);
				exchangeBase.setContext(this);
				exchangeBase.setRequestType("3");
				ExchangeBean data = new ExchangeBean();

				data.setUrl("https://203.0.113.10:8888/sns/collectAppController.do?queryMemberCollectNotices&&");
				data.setPostContent("jsonStr=" + obj.toString());
				data.setAction("Notices");
				exchangeBase.start(this, data);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same request with the circum-info query; the "CircumInfo" action routes the reply.
	 */
	final void loadCircumInfos() {
		if (!noMoreData) {
			JSONObject obj = new JSONObject();
			try {
				String login_token = HuiWanJiaApplication
						.getStringPref("login_token");
				String mchid = HuiWanJiaApplication.getStringPref("member_no");
				obj.put("community_id",
						HuiWanJiaApplication.getStringPref("com_id"));
				obj.put("token", login_token);
				obj.put("member_no", mchid);
				obj.put("current_page", currentPage);
				exchangeBase.setContext(this);
				exchangeBase.setRequestType("3");
				ExchangeBean data = new ExchangeBean();

				data.setUrl("https://203.0.113.10:8888/sns/collectAppController.do?queryMemberCollectCircumInfo&&");
				data.setPostContent("jsonStr=" + obj.toString());
				data.setAction("CircumInfo");
				exchangeBase.start(this, data);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * success defaults to false when absent; a missing "data" object or array throws JSONException
	 * and shows the connection-failed toast.
	 */
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		if (bean != null && bean.callBackContent != null) {
			try {
				JSONObject data = new JSONObject(bean.callBackContent
						.toString());
				boolean success = data.optBoolean("success", false);
				if (bean.getAction().equals("Posts")) {
					if (success) {
						if (pageMode != 1) {
							items.clear();
						}
						JSONArray array = data.getJSONObject("data")
								.getJSONArray("posts");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							ExtendedProfile prof = new ExtendedProfile();

							// The post id goes into income, which is later the key for detail
							// results and cancel; the three counts go into car, pet and house.
							prof.setIncome(obj.optString("post_id", ""));
							prof.setCar(obj.optString("collect_count", "0"));
							prof.setPet(obj.optString("discuss_count", "0"));
							prof.setHouse(obj.optString("click_praise_count",
									"0"));

							prof.setEducation(obj
									.optString("have_post_pic", ""));
							prof.setMarital(obj.optString("member_name", ""));
							prof.setWeight(obj.optString("pubtime", ""));
							prof.setHeight(obj.optString("theme", ""));
							prof.setSignature(obj.optString(
									"post_type_color_pic", ""));
							prof.setAvatar(obj.optString("head_pic", ""));
							items.add(prof);
						}
						postAdapter.notifyDataSetChanged();
						// With no rows left the screen closes with result 5, so the parent reloads
						// and this category can drop from its list.
						if (items.size() == 0) {
							setResult(5);
							finish();
						}
						// Pages hold 10 rows and items counts every row loaded so far: on page 2
						// with 20 rows in total, 20 is not below 20, so currentPage becomes 3 in
						// append mode; if page 2 brings only 5 rows, 15 < 20 and noMoreData stops
						// further loads.
						if (items.size() < currentPage * 10) {
							noMoreData = true;
							pageMode = 0;
						} else {
							currentPage++;
							pageMode = 1;
						}
					} else {
						ToastUtils.showTextToast(this,
								data.optString("msg", "失败!"));
					}
				} else if (bean.getAction().equals("Notices")) {
					if (success) {
						if (pageMode != 1) {
							items.clear();
						}
						JSONArray array = data.getJSONObject("data")
								.getJSONArray("notices");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							ExtendedProfile prof = new ExtendedProfile();
							// The notice id, title and publish time go into id, code and nickname,
							// which the item listener passes on to the detail screen.
							prof.setId(obj.optString("id", ""));
							prof.setCode(obj.optString("notice_title", ""));
							prof.setFlag(obj.optString("notice_content", ""));
							prof.setNickname(obj.optString(
									"notice_publish_time", ""));
							items.add(prof);
						}
						noticeAdapter.notifyDataSetChanged();
						if (items.size() == 0) {
							setResult(5);
							finish();
						}
						if (items.size() < currentPage * 10) {
							noMoreData = true;
							pageMode = 0;
						} else {
							currentPage++;
							pageMode = 1;
						}

					} else {
						ToastUtils.showTextToast(this,
								data.optString("msg", "失败!"));
					}
				} else if (bean.getAction().equals("CircumInfo")) {
					if (success) {
						if (pageMode != 1) {
							items.clear();
						}
						JSONArray array = data.getJSONObject("data")
								.getJSONArray("circum_infos");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							ExtendedProfile prof = new ExtendedProfile();
							// The shop id goes into region and the telephone into job; the phone
							// popup and cancel read these two fields.
							prof.setRegion(obj.optString("id", ""));
							prof.setHobby(obj.optString("shop_name", ""));
							prof.setSchool(obj.optString("shop_abstract", ""));
							prof.setJob(obj.optString("shop_telephone", ""));
							items.add(prof);
						}
						communityAdapter.notifyDataSetChanged();
						if (items.size() == 0) {
							setResult(5);
							finish();
						}
						if (items.size() < currentPage * 10) {
							noMoreData = true;
							pageMode = 0;
						} else {
							currentPage++;
							pageMode = 1;
						}

					} else {
						ToastUtils.showTextToast(this,
								data.optString("msg", "失败!"));
					}
				} else if (bean.getAction().equals("delete")) {
					// The row is removed from the active adapter's list, the swiped row is closed,
					// and the screen closes with result 5 once the list is empty.
					if (success) {
						if (listType == 1) {
							noticeAdapter.getItems().remove(selectedNoticeIndex);
							listView.closeOpenedItem();
							noticeAdapter.notifyDataSetChanged();
							if (noticeAdapter.getItems().size() == 0) {
								setResult(5);
								finish();
							}
						} else if (listType == 2) {
							communityAdapter.getItems().remove(
									selectedCommunityIndex);
							listView.closeOpenedItem();
							communityAdapter.notifyDataSetChanged();
							if (communityAdapter.getItems().size() == 0) {
								setResult(5);
								finish();
							}
						} else if (listType == 3) {
							postAdapter.getItems().remove(selectedPostIndex);
							listView.closeOpenedItem();
							postAdapter.notifyDataSetChanged();
							if (postAdapter.getItems().size() == 0) {
								setResult(5);
								finish();
							}
						}
					} else {
						ToastUtils.showTextToast(this,
								data.optString("msg", "删除失败!"));
					}
				}

			} catch (JSONException e) {
				ToastUtils.showTextToast(this, "连接失败!");
				e.printStackTrace();
			}
		}
	}

}
