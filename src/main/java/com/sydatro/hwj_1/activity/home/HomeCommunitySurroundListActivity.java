/*
 * Shows a paged, pull-to-refresh list of shops in one category of nearby services for the current
 * community. The category ID and title come from the MemberInfo passed as the info extra (Bio and
 * Nickname). loadSurroundInfos requests page pageNo with ten rows per page. Each response appends
 * rows to surroundInfos and then either turns off load-more or advances pageNo, while onRefresh
 * clears the list and starts again from page 1. A separate request tagged call raises an entry's
 * click count, and its response is skipped.
 */
package com.sydatro.hwj_1.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter2.RecordAdapter;
import com.sydatro.hwj_1.model.LinkItem;
import com.sydatro.hwj_1.model.MemberInfo;
import com.sydatro.hwj_1.view.base.MessagePopupWindow;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *<p>Title:小区周边信息列表<／p>
 *
 */

public class HomeCommunitySurroundListActivity extends BaseActivity implements
		PullRefreshListener {
	private MyListView listView;// 小区周边分类列表

	private ImageView backButton;// 返回按钮

	private TextView titleView;// 周边分类名

	LinkItem currentInfo;// 当前选择的信息的项

	MessagePopupWindow messagePopupWindow;// 消息弹出菜单

	private List surroundInfos;// 周边分类信息

	private String categoryName;// 周边分类名

	private String categoryId;// 周边分类编号

	RecordAdapter surroundAdapter;// 社区周边分类信息适配器

	private RelativeLayout backLayout;// 返回按钮布局

	private RelativeLayout emptyLayout;// 空数据提示信息布局

	/**
	 * The next page to request; it advances only after a response that brings the list to at least
	 * pageNo * 10 rows.
	 */
	private int pageNo = 1;// 当前页码

	/**
	 * 当前页面点击事件
	 */
	private View.OnClickListener clickListener = new HomeCommunitySurroundListClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903111);
		listView = (MyListView) this
				.findViewById(R.id.home_community_surround_list_listview);
		titleView = (TextView) this
				.findViewById(R.id.home_community_surround_list_title_view);
		backButton = (ImageView) this
				.findViewById(R.id.home_community_surround_back);
		backLayout = (RelativeLayout) this.findViewById(R.id.home_search_layout);
		emptyLayout = (RelativeLayout) this
				.findViewById(R.id.home_empty_hint_layout);

		Bundle bundle = this.getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this screen needs the info
		// extra to be passed.
		MemberInfo memberInfo = (MemberInfo) bundle.getSerializable("info");
		if (memberInfo != null) {
			categoryId = memberInfo.getBio();
			categoryName = memberInfo.getNickname();
		}

		/**
		 * 初始化信息弹出菜单
		 */
		messagePopupWindow = new MessagePopupWindow(this, this.clickListener);
		titleView.setText(categoryName);
		surroundInfos = new ArrayList();
		surroundAdapter = new RecordAdapter(
				surroundInfos, HomeCommunitySurroundListActivity.this,
				this.clickListener);
		listView.setAdapter(surroundAdapter);
		listView.setOnItemClickListener(new HomeCommunitySurroundListItemListener(this));

		backButton.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);

		// 设置下拉刷新监听
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Registers this activity as the PullRefreshListener, with id 0.
		listView.setLoadListener(this, 0);
		listView.setRefreshTime();

		loadSurroundInfos();
	}

	/**
	 * 加载小区周边分类信息
	 */
	private void loadSurroundInfos() {
		try {
			JSONObject paramObj = new JSONObject();
			paramObj.put("CNO", HuiWanJiaApplication.getStringPref("com_id"));
			paramObj.put("CCID", categoryId);
			paramObj.put("page", pageNo);
			// The page size is sent as the string "10", which matches the pageNo * 10 check in
			// onAfterUIRun.
			paramObj.put("pagesize", "10");

			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");

			ExchangeBean exchangeBean = new ExchangeBean();
			String url = "https://203.0.113.10:8888/sns/CommunityCircumInfoController.do?getCCInfoByCNO&&";
			exchangeBean.setUrl(url);
			exchangeBean.setPostContent("jsonStr=" + paramObj.toString());
			exchangeBase.start(this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 点击某项周边分类信息，使其点击数+1
	 * 
	 * @param id
	 *            周边分类信息编号
	 */
	void addOneMoreInfo(String id) {
		try {
			JSONObject paramObj = new JSONObject();
			paramObj.put("ID", id);
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");

			ExchangeBean exchangeBean = new ExchangeBean();
			String url = "https://203.0.113.10:8888/sns/CommunityCircumInfoController.do?addOneMore&&";
			exchangeBean.setUrl(url);
			// The call tag makes onAfterUIRun skip this response entirely.
			exchangeBean.setAction("call");
			exchangeBean.setPostContent("jsonStr=" + paramObj.toString());
			exchangeBase.start(this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh(int id) {
		// 从第一页重新加载
		pageNo = 1;
		// Load-more is turned back on because an earlier short page may have switched it off.
		listView.setPullLoadEnable(true);
		// Clearing before the request keeps page 1 from being appended to old rows.
		surroundInfos.clear();
		loadSurroundInfos();
	}

	@Override
	public void onLoadMore(int id) {
		// Requests the current pageNo, which onAfterUIRun has already advanced after the last full
		// page.
		loadSurroundInfos();
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if (exchangeBean != null) {
			if (exchangeBean.callBackContent != null) {
				try {
					JSONObject jsonObject = new JSONObject(exchangeBean.callBackContent
							.toString());
					boolean result = jsonObject.optBoolean("success", false);
					// Responses tagged call are skipped; any other response is treated as a page
					// of list data.
					if (!exchangeBean.getAction().equals("call")) {
						if (result) {
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							String msg = jsonObject.optString("msg", "");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								LinkItem temp = new LinkItem();
								// LinkItem fields are reused: Desc holds the record ID, Icon the
								// phone number, Title the shop name and Url the abstract.
								temp.setDesc(object.optString("ID", ""));
								temp.setIcon(object.optString("PHONE", ""));
								temp.setTitle(object.optString("SHOPNAME", ""));
								temp.setUrl(object.optString("ABSTRACT", ""));
								surroundInfos.add(temp);
							}

							// If the list is still empty after the append, it is hidden behind the
							// empty hint.
							if (surroundInfos.size() == 0) {
								emptyLayout.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							} else if (surroundInfos.size() > 0) {
								emptyLayout.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								surroundAdapter.notifyDataSetChanged();
								listView.updateHandler.sendEmptyMessage(0);
								listView.updateHandler.sendEmptyMessage(1);

								// e.g. on page 2 with 17 rows in total, 17 < 20 turns load-more
								// off; with 20 rows, pageNo becomes 3 for the next load.
								if (surroundAdapter.getCount() < pageNo * 10) {
									listView.setPullLoadEnable(false);
								} else {
									pageNo++;
								}
							}
						} else {
							ToastUtils.showTextToast(this,
									jsonObject.optString("msg", "获取社区周边分类失败!"));
						}

					}
				} catch (JSONException e) {
					ToastUtils.showTextToast(this, "获取社区周边分类失败!");
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onParseDataRun(ExchangeBean exchangeBean) {
		super.onParseDataRun(exchangeBean);
	}
}
