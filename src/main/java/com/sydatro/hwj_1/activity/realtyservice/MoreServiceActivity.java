/*
 * Shows a four-tab service screen as a fragment, where the selected tab decides which of several
 * panels is visible. updateTabs reads selectedIndex and, for index 1 or 3, sends a request through
 * exchangeBase tagged with an action string. The reply arrives in onAfterUIRun, which dispatches
 * on that action, refills postTypes or accountTypes and notifies the matching adapter. The
 * inflated root view is kept and reused when the view is recreated. MoreServiceClickListener
 * instances handle clicks on panels and grid items, ServiceTabClickListener instances the tabs.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseFragment;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.ImageListAdapter;
import com.sydatro.hwj_1.adapter3.ImageItemAdapter;
import com.sydatro.hwj_1.model.KeyValueItem;
import com.sydatro.hwj_1.model.LabelBean;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreServiceActivity extends BaseFragment {

	private RelativeLayout backLayout;
	private RelativeLayout propertyLayout, publicLayout;
	private RelativeLayout shortcutLayout1, shortcutLayout2, shortcutLayout3,
			shortcutLayout4;
	private LinearLayout tabContainer;
	private RelativeLayout selfServiceLayout, communityLayout;
	private ArrayList tabViews;
	/**
	 * The tab count comes from this array: each tab is screenWidth / 4 pixels wide, e.g. 1080 / 4
	 * = 270.
	 */
	private String[] tabTitles = { "自助服务", "社区互动", "物业服务", "公共服务" };
	/**
	 * Index of the tab whose panel updateTabs shows; 0 to 3 match tabTitles, and any other value
	 * leaves all visibilities unchanged.
	 */
	int selectedIndex = 0;
	private GridView accountTypeGrid, postTypeGrid;
	private ArrayList accountTypes;
	private ImageItemAdapter accountTypeAdapter;
	private ImageSpecialLoader imageLoader;
	/**
	 * Static, and replaced by a new empty list on each first inflation, so the most recently built
	 * instance's list is the one every user of the field sees.
	 */
	public static ArrayList postTypes;
	private ImageListAdapter postTypeAdapter;
	private Button submitButton;

	private View rootView;
	/**
	 * The tab view currently marked selected; addTabs sets it to the first tab.
	 */
	View selectedTab;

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
		// The root view and its children are built once per fragment instance; later calls reuse
		// it, keeping the adapters, lists and tab state.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_self_help_service,
					null);

			backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
			selfServiceLayout = (RelativeLayout) rootView
					.findViewById(R.id.self_service_layout);
			communityLayout = (RelativeLayout) rootView
					.findViewById(R.id.community_service_layout);
			accountTypeGrid = (GridView) rootView
					.findViewById(R.id.type_grid_view);
			tabContainer = (LinearLayout) rootView
					.findViewById(R.id.id_gallery);
			propertyLayout = (RelativeLayout) rootView
					.findViewById(R.id.property_service_layout);
			publicLayout = (RelativeLayout) rootView
					.findViewById(R.id.public_service_layout);
			shortcutLayout1 = (RelativeLayout) rootView
					.findViewById(R.id.shortcut_function_layout_1);
			shortcutLayout2 = (RelativeLayout) rootView
					.findViewById(R.id.shortcut_function_layout_2);
			shortcutLayout3 = (RelativeLayout) rootView
					.findViewById(R.id.shortcut_function_layout_3);
			shortcutLayout4 = (RelativeLayout) rootView
					.findViewById(R.id.shortcut_function_layout_4);
			postTypeGrid = (GridView) rootView
					.findViewById(R.id.publicservice_type_grid);
			submitButton = (Button) rootView
					.findViewById(R.id.submit_login_button);

			// Both lists start empty and are filled only when the matching server reply reaches
			// onAfterUIRun, which edits these same list objects in place.
			postTypes = new ArrayList();
			accountTypes = new ArrayList();
			// One image loader, using image directory 2, is shared by both grid adapters.
			imageLoader = new ImageSpecialLoader(getActivity(),
					HuiWanJiaApplication.getImageDir(2));
			postTypeAdapter = new ImageListAdapter(getActivity(), postTypes,
					imageLoader,
					new MoreServiceClickListener(MoreServiceActivity.this));
			postTypeGrid.setAdapter(postTypeAdapter);
			accountTypeAdapter = new ImageItemAdapter(getActivity(),
					accountTypes, imageLoader,
					new MoreServiceClickListener(MoreServiceActivity.this));
			accountTypeGrid.setAdapter(accountTypeAdapter);

			// Each clickable view gets its own listener instance, all bound to this fragment.
			backLayout.setOnClickListener(new MoreServiceClickListener(
					MoreServiceActivity.this));
			propertyLayout.setOnClickListener(new MoreServiceClickListener(
					MoreServiceActivity.this));
			publicLayout.setOnClickListener(new MoreServiceClickListener(
					MoreServiceActivity.this));
			shortcutLayout1.setOnClickListener(new MoreServiceClickListener(
					MoreServiceActivity.this));
			shortcutLayout2.setOnClickListener(new MoreServiceClickListener(
					MoreServiceActivity.this));
			shortcutLayout3.setOnClickListener(new MoreServiceClickListener(
					MoreServiceActivity.this));
			shortcutLayout4.setOnClickListener(new MoreServiceClickListener(
					MoreServiceActivity.this));
			submitButton.setOnClickListener(new MoreServiceClickListener(
					MoreServiceActivity.this));

			// tabViews must exist before addTabs appends to it; updateTabs then shows the panel
			// for the default index 0 without any request.
			tabViews = new ArrayList();
			addTabs();

			updateTabs();
		} else {
			// A reused root may still be attached to its old parent, and Android throws
			// IllegalStateException when a view with a parent is added again, so it is detached
			// first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * 创建顶部标签,默认选中第一个
	 */
	private void addTabs() {
		// Each pass inflates one tab, sizes it to an equal share of the screen width and a height
		// of dp_45, and appends it to both tabViews and the container, so list position and child
		// order agree.
		for (int i = 0; i < tabTitles.length; i++) {
			View tabView = LayoutInflater.from(getActivity()).inflate(
					R.layout.home_tab_item, null);
			TextView titleTextView = (TextView) tabView
					.findViewById(R.id.id_text);
			ImageView splitterImage = (ImageView) tabView
					.findViewById(R.id.id_img);
			ImageView indicatorImage = (ImageView) tabView
					.findViewById(R.id.id_img_indicator);

			titleTextView.setText(tabTitles[i]);
			titleTextView.setTextSize(18);

			tabView.setLayoutParams(new LinearLayout.LayoutParams(
					HuiWanJiaApplication.screenWidth / tabTitles.length,
					(int) getResources().getDimension(R.dimen.dp_45)));
			indicatorImage
					.setLayoutParams(new LinearLayout.LayoutParams(
							HuiWanJiaApplication.screenWidth
									/ tabTitles.length, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Both the id and the tag equal the position 0 to 3, so the tapped tab's position can
			// be read back from either.
			tabView.setId(i);
			tabView.setTag(i);
			tabView.setOnClickListener(new ServiceTabClickListener(
					MoreServiceActivity.this));

			// Only the first tab starts selected, matching the default selectedIndex of 0.
			if (i == 0) {
				tabView.setSelected(true);
				selectedTab = tabView;
			}

			// The last tab hides its splitter image, since no tab follows it.
			if (i == tabTitles.length - 1) {
				splitterImage.setVisibility(View.GONE);
			}

			tabViews.add(tabView);
			tabContainer.addView(tabView);
		}
	}

	/**
	 * 依据选中的不同tab,填装应显示的ui内容
	 */
	final void updateTabs() {
		// Every branch sets all five panels, so switching tabs never leaves an earlier panel
		// visible; indices 1 and 3 send a fresh request each time they are chosen.
		if (selectedIndex == 0) {
			selfServiceLayout.setVisibility(View.VISIBLE);
			communityLayout.setVisibility(View.GONE);
			accountTypeGrid.setVisibility(View.GONE);
			postTypeGrid.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
		} else if (selectedIndex == 1) {
			// Index 1 shows the post-type grid together with the submit button; index 3 below
			// shows only the account-type grid.
			loadPostTypes();
			selfServiceLayout.setVisibility(View.GONE);
			communityLayout.setVisibility(View.GONE);
			accountTypeGrid.setVisibility(View.GONE);
			postTypeGrid.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
		} else if (selectedIndex == 2) {
			selfServiceLayout.setVisibility(View.GONE);
			communityLayout.setVisibility(View.VISIBLE);
			accountTypeGrid.setVisibility(View.GONE);
			postTypeGrid.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
		} else if (selectedIndex == 3) {
			loadAccountTypes();
			selfServiceLayout.setVisibility(View.GONE);
			communityLayout.setVisibility(View.GONE);
			accountTypeGrid.setVisibility(View.VISIBLE);
			postTypeGrid.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化请求（公共自助服务帐号类别）
	 */
	private void loadAccountTypes() {
		try {
			// The body is the form field jsonStr holding a JSON object with the stored community
			// id; if that id is null, org.json's put leaves the key out.
			JSONObject obj = new JSONObject();
			obj.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));

			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/PublicServerAppController.do?queryAccountTypes&&");
			bean.setPostContent("jsonStr=" + obj.toString());
			// The action tag account_type is how onAfterUIRun recognises this reply.
			bean.setAction("account_type");
			exchangeBase.start(MoreServiceActivity.this, bean);
		} catch (JSONException ex) {
			// A JSONException can only come from building the body; then no request is sent and
			// the grid keeps its old items.
			ex.printStackTrace();
		}
	}

	/**
	 * 初始化请求（社区互动的事务）
	 */
	private void loadPostTypes() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));

			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/postTypeAppController.do?queryPostTypes&&");
			bean.setPostContent("jsonStr=" + obj.toString());
			// This reply is tagged loca_city, the action onAfterUIRun checks before filling
			// postTypes.
			bean.setAction("loca_city");
			exchangeBase.start(MoreServiceActivity.this, bean);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// A null bean or empty content is ignored entirely, leaving lists and adapters untouched.
		if (bean != null && bean.callBackContent != null) {
			try {
				JSONObject callBackObj = new JSONObject(
						bean.callBackContent.toString());
				System.out.println(bean.callBackContent.toString());
				// A missing success field counts as failure, so only the msg toast is shown.
				boolean success = callBackObj.optBoolean("success", false);
				if (bean.getAction().equals("loca_city")) {
					if (success) {
						// The list is cleared only on success, so a failed reply keeps the
						// previously shown types.
						postTypes.clear();
						// data must be an object holding a post_types array; if either is absent,
						// the getter throws after the list was cleared, and the catch below shows
						// a connection-failure toast.
						JSONObject dataArray = callBackObj
								.getJSONObject("data");
						JSONArray postTypeArray = dataArray
								.getJSONArray("post_types");
						for (int i = 0; i < postTypeArray.length(); i++) {
							JSONObject typeObject = postTypeArray
									.getJSONObject(i);
							// Each post type maps id to key, post_type_name to value and
							// post_type_logo to label, with missing fields becoming empty strings.
							KeyValueItem kvi = new KeyValueItem();
							kvi.setKey(typeObject.optString("id", ""));
							kvi.setValue(typeObject
									.optString("post_type_name", ""));
							kvi.setLabel(typeObject
									.optString("post_type_logo", ""));
							postTypes.add(kvi);
						}
						postTypeAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showTextToast(getActivity(),
								callBackObj.optString("msg", "服务器连接失败，请稍候重试!"));
					}
				} else if (bean.getAction().equals("account_type")) {
					if (success) {
						accountTypes.clear();
						JSONObject dataArray = callBackObj
								.getJSONObject("data");
						JSONArray accountTypeArray = dataArray
								.getJSONArray("accountTypes");
						for (int i = 0; i < accountTypeArray.length(); i++) {
							JSONObject typeObject = accountTypeArray
									.getJSONObject(i);
							// Account types store type_id, type_name and type_pic as code, label
							// and value; optString without a fallback gives an empty string for an
							// absent field.
							LabelBean item = new LabelBean();
							item.setCode(typeObject.optString("type_id"));
							item.setLabel(typeObject.optString("type_name"));
							item.setValue(typeObject.optString("type_pic"));
							accountTypes.add(item);
						}
						Log.d("message", "获取到的公共服务选项个数："+accountTypes.size());
						accountTypeAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showTextToast(getActivity(),
								callBackObj.optString("msg", "服务器连接失败，请稍候重试!"));
					}
				} else if (bean.getAction().equals("checkIdentity")) {
					if (success) {
						JSONObject dataObject = callBackObj
								.getJSONObject("data");
						// A checkIdentity reply stores approval_state through both
						// saveApprovalState and saveIsCommit, and changes nothing on screen.
						String approvalState = dataObject.optString(
								"approval_state", "");
						HuiWanJiaApplication.saveApprovalState(approvalState);
						HuiWanJiaApplication.saveIsCommit(approvalState);
					} else {
						ToastUtils.showTextToast(getActivity(),
								callBackObj.optString("msg", "获取个人信息失败!"));
					}
				}
			} catch (JSONException ex) {
				// Any reply that is not JSON, or lacks the expected data fields, ends here with a
				// generic toast.
				ToastUtils.showTextToast(getActivity(), "连接失败!");
				ex.printStackTrace();
			}
		}
	}
}
