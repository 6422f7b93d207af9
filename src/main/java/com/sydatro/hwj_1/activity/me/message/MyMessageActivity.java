package com.sydatro.hwj_1.activity.me.message;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.ImageTextListAdapter;
import com.sydatro.hwj_1.model.ConnectResult;
import com.sydatro.hwj_1.model.DetailBean;
import com.sydatro.hwj_1.model.ListResult2;
import com.sydatro.hwj_1.neighbour.MemberFriendService;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

import org.json.JSONException;

public class MyMessageActivity extends BaseActivity {

	private TextView titleView;
	private TextView inviteEntryView;
	private RelativeLayout headerLayout;
	private RelativeLayout footerLayout;
	MyListView listView;

	MemberFriendService messageParser;

	ArrayList messages;

	ImageSpecialLoader imageLoader;

	ImageTextListAdapter adapter;

	int pageIndex = 1;

	private OnClickListener clickListener = new MyMessageClickListener(this);

	private OnItemClickListener itemClickListener = new MyMessageItemClickListener(
			this);

	private PullRefreshListener refreshListener = new MyMessageRefreshListener(
			this);

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);

		if (exchangeBean.getAction().equals("existAiTeMember")) {
			ConnectResult result = (ConnectResult) exchangeBean
					.getParseBeanClass();
			if (result != null) {
				if (result.isSuccess()) {
					if (result.hasNewDiscuss() || result.hasNewPraise()) {
						inviteEntryView.setVisibility(View.VISIBLE);
					} else {
						inviteEntryView.setVisibility(View.GONE);
					}
				} else {
					ToastUtils.showTextToast(MyMessageActivity.this,
							result.getMsg());
				}
			}
		}
		else if (exchangeBean.getAction().equals(
				"queryContactMembers")) {

			ListResult2 result = (ListResult2) exchangeBean
					.getParseBeanClass();
			if (result != null) {
				if (result.isSuccess()) {
					if (pageIndex == 1) {
						messages.clear();
					}

					ArrayList datas = result.getList();

					for (int i = 0; i < datas.size(); i++) {
						DetailBean item = (DetailBean) datas.get(i);
						System.out.println("私信类型===============:" + item.getType());
						System.out.println("私信内容===============:" + item.getContent());
						messages.add(item);
					}
					adapter.notifyDataSetChanged();
					listView.updateHandler.sendEmptyMessage(0);
					listView.updateHandler.sendEmptyMessage(1);

					if (datas.size() < 10) {
						listView.setPullLoadEnable(false);
					} else {
						pageIndex++;
					}

				} else {
					ToastUtils.showTextToast(MyMessageActivity.this,
							result.getMsg());
				}
			} else {
				listView.updateHandler.sendEmptyMessage(0);
				listView.updateHandler.sendEmptyMessage(1);
				ToastUtils.showTextToast(MyMessageActivity.this, "数据加载失败");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_my_message_list);

		titleView = (TextView) findViewById(R.id.activity_header_layout_title);
		listView = (MyListView) findViewById(R.id.me_my_message_list_listview);
		inviteEntryView = (TextView) findViewById(R.id.me_my_message_list_apply_entry);
		headerLayout = (RelativeLayout) findViewById(R.id.man_me_my_message_list_header_layout);
		footerLayout = (RelativeLayout) findViewById(R.id.activity_header_layout_back_view);
		messageParser = new MemberFriendService();
		messages = new ArrayList();

		imageLoader = new ImageSpecialLoader(this,
				HuiWanJiaApplication.getImageDir(4));

		adapter = new ImageTextListAdapter(this, imageLoader, messages);
		listView.setAdapter(adapter);

		titleView.setOnClickListener(clickListener);
		headerLayout.setOnClickListener(clickListener);
		footerLayout.setOnClickListener(clickListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setMyScrollListener(new MyMessageScrollListener(this));

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setLoadListener(refreshListener, 0);
		listView.setRefreshTime();

		setDialogIsShow(false);

	}

	@Override
	public void onParseDataRun(ExchangeBean exchangeBean) {
		super.onParseDataRun(exchangeBean);
		if (exchangeBean.getAction().equals("existAiTeMember")) {
			try {
				messageParser.parseExistPosts(exchangeBean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (exchangeBean.getAction().equals(
				"queryContactMembers")) {
			try {
				messageParser.parseContactMembers(exchangeBean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageIndex = 1;
		listView.setPullLoadEnable(true);
		messageParser.requestFriendExists(
				this,
				"existAiTeMember",
				exchangeBase,
				HuiWanJiaApplication.getStringPref("com_id"),
				HuiWanJiaApplication.getStringPref("member_no"),
				HuiWanJiaApplication.getStringPref("login_token"));

		messageParser.requestContactMembers(
				this,
				"queryContactMembers",
				exchangeBase,
				HuiWanJiaApplication.getStringPref("com_id"),
				HuiWanJiaApplication.getStringPref("member_no"),
				HuiWanJiaApplication.getStringPref("login_token"),
				pageIndex);
	}
}
