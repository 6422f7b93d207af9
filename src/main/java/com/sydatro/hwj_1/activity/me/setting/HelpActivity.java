/*
 * Loads help entries page by page into a pull-to-refresh list. page starts at 1, is sent as
 * current_page, and advances only after a full page of 10 arrives. A reply while page is 1
 * replaces the list, and later replies append.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.TextListAdapter;
import com.sydatro.hwj_1.model.ConfigEntry;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助列表，分页加载，点击进入帮助详情
 */
public class HelpActivity extends BaseActivity {

	private RelativeLayout titleBar;
	private TextView backText;
	MyListView listView;
	ArrayList helpList;
	/**
	 * Next page to request; while it is 1, the next successful reply replaces the list.
	 */
	int page = 1;
	private TextListAdapter adapter;

	/**
	 * Sends only current_page; the paging state lives in page, which onAfterUIRun advances.
	 */
	final void loadHelpList() {
		try {
			JSONObject json = new JSONObject();
			json.put("current_page", page);
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/helpAppController.do?queryHelps&&");
			bean.setPostContent("jsonStr=" + json.toString());
			bean.setAction("queryHelps");
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// Both indicators stop before any check, so a null or failed reply doesn't leave them
		// spinning.
		listView.finishRefresh();
		listView.stopLoadMore();
		if (bean == null || bean.callBackContent == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(bean.callBackContent);
			if (json.optBoolean("success", false)) {
				if (page == 1) {
					helpList.clear();
				}
				JSONArray helps = json.getJSONObject("data").getJSONArray("helps");
				for (int i = 0; i < helps.length(); i++) {
					JSONObject item = helps.getJSONObject(i);
					// Each entry stores help_id as key, content as type and title as value.
					ConfigEntry entry = new ConfigEntry();
					entry.setKey(item.optString("help_id", ""));
					entry.setType(item.optString("content", ""));
					entry.setValue(item.optString("title", ""));
					helpList.add(entry);
				}
				adapter.notifyDataSetChanged();
				// Fewer than 10 rows marks the last page: load-more turns off and page stays.
				// Example: 10 rows on page 1 move page to 2, while 4 rows on page 2 keep page at 2
				// and stop loading.
				if (helps.length() < 10) {
					listView.setPullLoadEnable(false);
				} else {
					// page advances only after a full page, so the next load asks for new rows
					// rather than the same ones.
					page++;
					listView.setPullLoadEnable(true);
				}
			} else {
				// A server failure leaves page and list unchanged.
				ToastUtils.showTextToast(this, json.optString("msg", "获取帮助信息失败"));
			}
		} catch (JSONException e) {
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		titleBar = (RelativeLayout) findViewById(R.id.top_titlebar);
		backText = (TextView) findViewById(R.id.tv_back);
		listView = (MyListView) findViewById(R.id.help_listview);
		helpList = new ArrayList();
		adapter = new TextListAdapter(this, helpList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HelpItemClickListener(this));
		listView.setPullRefreshEnable(true);
		// Load-more starts enabled and is then switched by the size of each reply.
		listView.setPullLoadEnable(true);
		listView.setLoadListener(new HelpPullListener(this), 0);
		listView.setRefreshTime();
		titleBar.setOnClickListener(new HelpClickListener(this));
		backText.setOnClickListener(new HelpClickListener(this));
		setDialogIsShow(false);
		// The first load asks for page 1.
		loadHelpList();
	}
}
