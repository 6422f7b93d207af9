/*
 * Shows a paged, pull-to-refresh list of posts of one kind, chosen by the "flag" extra: "1" for
 * comments and "2" for praises. onCreate sets up the list and requests page 1 tagged
 * "queryDicussOrPraiseMemberPosts". onParseDataRun parses the response with requester.parsePosts.
 * onAfterUIRun appends the results to posts, a list shared with the adapter, and advances pageNo
 * only after a full page. onActivityResult writes counters returned by a child screen into the
 * matching entry. The click, item-click and refresh listeners each hold this activity.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.ProductAdapter;
import com.sydatro.hwj_1.neighbour.MemberFriendService;
import com.sydatro.hwj_1.model.CompanyInfo;
import com.sydatro.hwj_1.model.SearchState;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

import org.json.JSONException;

public class AtmeDetailsActivity extends BaseActivity {
	private TextView titleView, titleTextView, emptyHintView;
	MyListView listView;
	private RelativeLayout emptyLayout, backLayout;
	String type;
	/**
	 * Raw list that the adapter was given in onCreate; every change here must be followed by
	 * adapter.notifyDataSetChanged() to reach the screen.
	 */
	private ArrayList posts;
	MemberFriendService requester;
	private ImageSpecialLoader imageLoader;
	ProductAdapter adapter = null;
	/**
	 * Page to request next. It starts at 1, and onAfterUIRun increments it only after a response
	 * with 10 or more results.
	 */
	int pageNo = 1;
	private View.OnClickListener clickListener = new AtmeDetailsClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new AtmeDetailsItemClickListener(this);
	private PullRefreshListener listLoadListener = new AtmeDetailsRefreshListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_message_atme_details);
		
		titleView = (TextView) findViewById(R.id.imageView_back);
		titleTextView = (TextView) findViewById(R.id.textView_title);
		listView = (MyListView) findViewById(R.id.button_comment_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.comment_empty);
		emptyHintView = (TextView) findViewById(R.id.comment_empty_hint);
		backLayout = (RelativeLayout) findViewById(R.id.top_more_layout);
		
		imageLoader = new ImageSpecialLoader(AtmeDetailsActivity.this, HuiWanJiaApplication.getImageDir(1));
		setDialogIsShow(false);
		requester = new MemberFriendService();
		
		type = getIntent().getStringExtra("flag");
		// finish() does not return from onCreate, so with no extra the list setup and the request
		// below still run, with a null type.
		if(type == null) {
			finish();
		} else {
			// Any value other than "1" or "2" keeps the title and empty hint from the layout.
			if(type.equals("2")) {
				titleTextView.setText(R.string.title_praise);
				emptyHintView.setText("没有最新的点赞信息");
			} else if(type.equals("1")) {
				titleTextView.setText(R.string.title_comment);
				emptyHintView.setText("没有最新的评论信息");
			}
		}
		
		posts = new ArrayList();
		adapter = new ProductAdapter(AtmeDetailsActivity.this, posts, imageLoader);
		listView.setAdapter(adapter);
		
		titleView.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Registers the refresh listener, which holds this activity, so it can read and change
		// pageNo and issue further requests.
		listView.setLoadListener(listLoadListener, 0);
		listView.setRefreshTime();
		
		// The first request always asks for page 1 of the chosen type.
		requester.requestPraiseOrDiscussPosts(AtmeDetailsActivity.this, 
				"queryDicussOrPraiseMemberPosts", exchangeBase, 
				HuiWanJiaApplication.getStringPref("com_id"),
				HuiWanJiaApplication.getStringPref("member_no"), 
				HuiWanJiaApplication.getStringPref("login_token"), 
				type, pageNo);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only result code 0 with data is handled. The first entry whose getName() equals the
		// returned id gets collect in fax, discuss in note and praise in website, and the list is
		// refreshed even if no entry matched.
		if(resultCode == 0 && data != null) {
			String id = data.getStringExtra("id");
			String praise = data.getStringExtra("praise");
			String collect = data.getStringExtra("collect");
			String discuss = data.getStringExtra("discuss");
			
			if(id == null || posts == null) {
				return;
			}
			
			for(int i=0; i<posts.size(); i++) {
				CompanyInfo info = (CompanyInfo)posts.get(i);
				if(info.getName().equals(id)) {
					info.setFax(collect);
					info.setNote(discuss);
					info.setWebsite(praise);
					
					break;
				}
			}
			
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// Messages 0 and 1 go to the list's handler on every callback, before the action check and
		// whatever the outcome.
		listView.updateHandler.sendEmptyMessage(0);
		listView.updateHandler.sendEmptyMessage(1);
		
		if(bean.getAction().equals("queryDicussOrPraiseMemberPosts")) {
			SearchState state = (SearchState)bean.getParseBeanClass();
			
			if(state != null) {
				if(state.isChecked()) {
					// Page 1 replaces the list, and later pages append to it.
					if(pageNo == 1) {
						posts.clear();
					}
					
					ArrayList list = state.getResults();
					for(int i=0; i<list.size(); i++) {
						posts.add((CompanyInfo)list.get(i));
					}
					adapter.notifyDataSetChanged();
					
					// The empty layout is shown only when page 1 brings nothing; nothing here
					// hides it again.
					if(pageNo == 1 && posts.size() == 0) {
						emptyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					
					// Ten is treated as the page size. For example, 10 results move pageNo from 1
					// to 2 and keep load-more on, while 7 results turn load-more off and leave
					// pageNo unchanged.
					if(state.getResults().size() < 10) {
						listView.setPullLoadEnable(false);
					} else {
						pageNo ++;
					}
				} else {
					ToastUtils.showTextToast(AtmeDetailsActivity.this, state.getMessage());
				}
			} else {
				// A null parse result gets a generic load-failed toast.
				ToastUtils.showTextToast(AtmeDetailsActivity.this, "数据加载失败");
			}
		}
	}
	
	@Override
	public void onParseDataRun(ExchangeBean bean) {
		super.onParseDataRun(bean);
		
		if(bean.getAction().equals("queryDicussOrPraiseMemberPosts")) {
			try {
				// Stores the SearchState that onAfterUIRun reads back; a JSONException is only
				// printed.
				requester.parsePosts(bean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
