/*
 * Shows a paged, searchable list of posts for the stored community, optionally limited to one post
 * type passed in the launching Intent. onCreate reads the title and type id, wires up the custom
 * list and its listeners, then calls loadPosts with an empty keyword. loadPosts posts the query
 * through the inherited exchangeBase, and onAfterUIRun parses the reply into CompanyInfo objects
 * that it appends to postList, which the ProductAdapter reads. currentPage is shared between these
 * steps: callers reset it to 1 for a fresh list, and onAfterUIRun moves it forward only when a
 * full page of 10 arrived. onActivityResult either reloads the list or updates one post's counters
 * from a returned Intent.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.ProductAdapter;
import com.sydatro.hwj_1.model.CompanyInfo;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllActivity extends BaseActivity {
	
	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView sortView;
	private RelativeLayout searchLayout;
	private RelativeLayout emptyLayout;
	private TextView hotView;
	TextView keywordView;
	private Button searchButton;
	
	MyListView listView;
	
	ProductAdapter adapter = null;
			
	/**
	 * Same list object handed to the adapter in onCreate, so changes made here appear once
	 * notifyDataSetChanged is called.
	 */
	ArrayList postList;
	
	private String keyword;
	String postTypeId,title;
	/**
	 * Last non-empty keyword sent; an empty keyword never changes it.
	 */
	private String lastQuery = "";
	
	ImageSpecialLoader imageLoader;
	
	private String action;
	
	/**
	 * 1-based page that loadPosts requests; callers set it back to 1 before a fresh load, and
	 * onAfterUIRun moves it forward.
	 */
	int currentPage = 1;

	/**
	 * Sends the query for currentPage without changing it. A non-empty keyword equal to lastQuery
	 * returns early, so searching "abc" twice in a row sends one request. An empty keyword always
	 * sends, which lets the first load and reloads go through.
	 */
	final void loadPosts(String content) {
		
		if (!TextUtils.isEmpty(content)){
			if (content.equals(lastQuery)){
				return;
			}
			else{
				lastQuery = content;
			}
		}
		try {
			JSONObject jObject = new JSONObject();
			jObject.put("community_id", HuiWanJiaApplication
					.getStringPref("com_id"));
			jObject.put("current_page", currentPage);
			jObject.put("key_word", content);
			jObject.put("post_type_id", postTypeId);
			// The keyword view and field are updated only when a request is actually built, not
			// for a skipped duplicate.
			keywordView.setText(content);
			keyword = content;
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/postAppController.do?queryPosts&&");
			bean.setPostContent("jsonStr=" + jObject.toString());

			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onParseDataRun(ExchangeBean bean) {
		super.onParseDataRun(bean);
	}
	
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);

		// Both messages are sent before the reply is checked, so they go out even when bean is
		// null or the request failed.
		listView.updateHandler
				.sendEmptyMessage(0);
		listView.updateHandler
				.sendEmptyMessage(1);
		if (bean != null) {
			if (bean.callBackContent != null) {
				try {
					JSONObject jo = new JSONObject(bean.callBackContent
							.toString());
					boolean success = jo.optBoolean("success", false);
					if (success) {
						// Page 1 replaces the list; later pages append to it.
						if(currentPage==1){
							postList.clear();
						}
						JSONObject data = jo.getJSONObject("data");
						JSONArray jsonArray = data.getJSONArray("posts");
						for (int i=0;i<jsonArray.length();i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							CompanyInfo ci = new CompanyInfo();
							// CompanyInfo fields are reused for post data: name holds the post id,
							// fax the collect count, note the discuss count and website the praise
							// count. onActivityResult relies on this same mapping.
							ci.setName(jsonObject.optString("id","")); 
							ci.setFax(jsonObject.optString("collect_count","0"));
							ci.setNote(jsonObject.optString("discuss_count","0"));
							ci.setWebsite(jsonObject.optString("click_praise_count","0"));
							ci.setEmail(jsonObject.optString("have_post_pic",""));
							ci.setCode(jsonObject.optString("member_name",""));
							ci.setPhone(jsonObject.optString("pubtime",""));
							ci.setAddress(jsonObject.optString("theme",""));
							// The type colour picture is kept only when no post type id is set.
							if(TextUtils.isEmpty(postTypeId)){
								ci.setLogo(jsonObject.optString("post_type_color_pic",""));
							}
							
							ci.setTag(jsonObject.optString("head_pic","")); 
							
							postList.add(ci);
						}
						adapter.notifyDataSetChanged();
						// An empty list on page 1 swaps in the empty layout and turns off
						// pull-to-refresh; an empty later page leaves the views as they are.
						if (postList.size() == 0) {
							if(currentPage==1){
								listView.setPullRefreshEnable(false);
								listView.updateHandler
										.sendEmptyMessage(2);
								emptyLayout.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}
						} else {
							emptyLayout.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
						// Page size is 10, and a shortfall marks the last page. Example: page 1
						// brings 10, count 10 is not below 10, so currentPage becomes 2. Page 2
						// brings 4, count 14 is below 20, so loading more is disabled and
						// currentPage stays 2.
						if (adapter.getCount() < currentPage * 10) {
							listView.setPullLoadEnable(false);
						} else {
							currentPage++;
							listView.setPullLoadEnable(true);
						}
					} else {
						ToastUtils.showTextToast(AllActivity.this, jo.optString(
								"msg", "连接失败!"));
					}
				} catch (JSONException e) {
					ToastUtils.showTextToast(this, "连接失败!");
					e.printStackTrace();
				}
			}
		}

		// Runs for every outcome, including a null bean or a parse error.
		setDialogIsShow(false);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 47 reloads from page 1 with no keyword.
		if(requestCode==47){
			currentPage=1;
			loadPosts("");
		}
		// Result code 0 with extras updates one post in place. The "praise" extra goes into
		// website and "collect" into fax, matching the parse mapping. An id not found in the list
		// changes nothing, but the adapter is still notified.
		if(resultCode==0&&data!=null){
			String id=data.getStringExtra("id");
			String collect=data.getStringExtra("praise");
			String phone=data.getStringExtra("collect");
			String discuss=data.getStringExtra("discuss");
			if(id!=null&&postList!=null){
				for(int i=0;i<postList.size();i++){
					CompanyInfo ci=(CompanyInfo) postList.get(i);
					if(ci.getName().equals(id)){
						ci.setFax(phone);
						ci.setNote(discuss);
						ci.setWebsite(collect);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Field initializers run when the activity is constructed, so these listeners exist before
	 * onCreate attaches them.
	 */
	private PullRefreshListener refreshListener = new AllRefreshListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new AllItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_all);
		
		// With no action, both the title and the type id come from the extras. The
		// "secondary_market" action sets a fixed title and takes only the id from the extras. Any
		// other action leaves both null.
		action = getIntent().getAction();
		if (TextUtils.isEmpty(action)) {
			Bundle bundle = getIntent().getExtras();
			title = bundle.getString("title");
			postTypeId = bundle.getString("id");
		} else {
			if (action.equals("secondary_market")) {
				Bundle bundle = getIntent().getExtras();
				title="二手市场";
				postTypeId = bundle.getString("id");
			} 
		}
		
		backLayout=(RelativeLayout) findViewById(R.id.back_layout);
		titleView=(TextView)findViewById(R.id.title_view);
		titleView.setText(title);
		emptyLayout=(RelativeLayout) findViewById(R.id.no_data);
		sortView=(TextView) findViewById(R.id.sort_label);
		hotView=(TextView) findViewById(R.id.hot_label);
		keywordView=(TextView) findViewById(R.id.keyword_view);
		searchButton=(Button) findViewById(R.id.search_button);
		listView=(MyListView)findViewById(R.id.listview);
		searchLayout=(RelativeLayout) findViewById(R.id.left_layout);
		// The list must exist before the adapter is built on it and before loadPosts runs at the
		// end of onCreate.
		postList = new ArrayList();
		
		imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(1));
		adapter = new ProductAdapter(this, postList, imageLoader);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setLoadListener(refreshListener,0);
		listView.setRefreshTime();
		listView.setMyScrollListener(new AllScrollListener(this));
		
		sortView.setOnClickListener(new AllClickListener(this));
		hotView.setOnClickListener(new AllClickListener(this));
		searchButton.setOnClickListener(new AllClickListener(this));
		keywordView.setOnClickListener(new AllClickListener(this));
		searchLayout.setOnClickListener(new AllClickListener(this));
		
		loadPosts("");
	}
	

}
