/*
 * Searches posts by keyword within the current community and keeps a search history that survives
 * between visits. Enter resets to page 1, sends the query through searchPosts, and records the
 * text in the in-memory history, dropping the oldest entry once ten are held. onAfterUIRun turns
 * each successful reply into CompanyInfo rows: it replaces the list on page 1 and appends on later
 * pages, and advances pageIndex only while full pages of ten keep arriving. After each successful
 * reply the whole history is written as JSON to search.txt under the app root. loadHistory reads
 * that file once in onCreate.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.ProductAdapter;
import com.sydatro.hwj_1.adapter.StringListAdapter;
import com.sydatro.hwj_1.model.CompanyInfo;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;
import com.windwolf.common.utils.FileUtils;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 同城搜索
 * 
 */
public class CircleSearchActivity extends BaseActivity
{	
	/** 下拉刷新 **/
	MyListView resultList;
	/**搜索历史列表控件**/
	private ListView historyList = null;
	/** 默认适配器类 */
	ProductAdapter resultAdapter = null;
	/** 默认适配器类 */
	StringListAdapter historyAdapter = null;
	/** 帖子列表数据 **/
	private ArrayList posts;
	/** 接口更新监听 **/
	private PullRefreshListener refreshListener = new SearchRefreshListener(this);
	/** 默认点击监听事件 */
	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	/** 数据查询条件 **/
	private String keyWord,postTypeId;
	/** 数据查询页数 **/
	int pageIndex = 1;
	/** 图片加载类 **/
	private ImageSpecialLoader imageLoader;
	/**清除inputext的text**/
	ImageView clearIcon;
	/**查询输入框**/
	EditText searchEdit;
	/**查询按钮**/
	private TextView searchButton;
	/** 默认点击监听事件 */
	private View.OnClickListener clickListener = new SearchClickListener(this);
	/** 没有数据时显示图层 **/
	private RelativeLayout emptyLayout;
	/** 默认查询结果 **/
	RelativeLayout resultLayout;
	/** 搜索历史列表 **/
	ArrayList searchHistory;
	/** 搜索列表提示框 **/
	TextView historyHint;
	/** 搜索结果列表提示框 **/
	TextView resultHint;
	/**搜索来源名称**/
	String sourceName;
	/**搜索历史文件**/
	private File historyFile = new File(HuiWanJiaApplication.appRootPath+"search.txt");
	String cachedStyle;
	/**本次查询暂存对象**/
	String currentQuery;
	
	/**
	 * 写字符串方法
	 * @param in
	 */
	private void writeToFile(String in){  
	      // Overwrites historyFile with the whole string, since FileWriter is opened without
	      // append, copying it in 1024-char chunks. Failures are only logged.
	      BufferedWriter bw = null;  
	      try  
	      {  
	          BufferedReader br = new BufferedReader(new StringReader(in));  
	          bw = new BufferedWriter(new FileWriter(historyFile));  
	          char[] cc = new char[1024];  
	          int len;  
	          while ((len = br.read(cc)) != -1)  
	          {  
	              bw.write(cc, 0, len);  
	          }  
	          bw.flush();  
	          br.close();  
	      }  
	      catch (IOException e)  
	      {  
	          e.printStackTrace();  
	      }  
	      finally  
	      {  
	          // Closing in finally releases the file even when a write fails part way.
	          if (bw != null)  
	          {  
	              try  
	              {  
	                  bw.close();  
	              }  
	              catch (IOException e)  
	              {  
	                  e.printStackTrace();  
	              }  
	          }  
	      }  
	}
	
	/**
	 * 查询帖子主题
	 * 
	 * @param theme
	 */
	final void searchPosts(String theme)
	{
		try
		{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("community_id",HuiWanJiaApplication.getStringPref("com_id"));
			// pageIndex is sent as current_page. onAfterUIRun raises it only after a full page, so
			// the next call asks for the following page.
			jsonObject.put("current_page", pageIndex);
			jsonObject.put("key_word", theme);
			jsonObject.put("post_type_id", postTypeId);
			// Echoes the searched text into the box, which also fires the SearchTextWatcher added
			// in onCreate. keyWord keeps the same text.
			searchEdit.setText(theme);
			keyWord = theme;
			ExchangeBean bean = new ExchangeBean();
			String postContent = "jsonStr="+jsonObject.toString();
			bean.setUrl("https://203.0.113.10:8888/sns/postAppController.do?queryPosts&&");
			bean.setPostContent(postContent);
			this.exchangeBase.start(this, bean);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存历史记录
	 * 
	 */
	public void saveHistory()
	{	
		JSONObject itemObject ;
		String name ;
		try
		{	
			JSONStringer jsonData;
			JSONArray dataArray = new JSONArray();
			for(int i =0 ; i<searchHistory.size();i++){
				name = (String)searchHistory.get(i) ;
				itemObject = new JSONObject();
				itemObject.put("name", name);
				dataArray.put(itemObject);
			}
			// Saved shape uses the key loadHistory reads. For example, history [a,b] gives
			// {"vallage":[{"name":"a"},{"name":"b"}]}.
			jsonData = new JSONStringer().object().key("vallage").value(dataArray).endObject() ;
			System.out.println("cacheData===========>"+ jsonData.toString());
			writeToFile(jsonData.toString());
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
	}
	
	/**
	 * 获取历史记录
	 * 
	 */
	@SuppressWarnings("unchecked")
	public void loadHistory()
	{
		 try
		 {
			 File file = new File(HuiWanJiaApplication.appRootPath+"search.txt");
			 // A missing file is created empty so the read below has a file to open. When
			 // StringUtil.isNull reports the content empty, parsing is skipped.
			 if(!file.exists()){
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			 }
		     String str = FileUtils.readFileToString(file.getAbsolutePath());
		     if(!StringUtil.isNull(str)){
		    		JSONObject hisJSONBean = new JSONObject(str);
			     	JSONArray historyArray = hisJSONBean.getJSONArray("vallage");
			     	JSONObject historyEntry;
		    		for (int i = 0; i < historyArray.length(); i++)
		        	{
						historyEntry = historyArray.getJSONObject(i);
						 // Entries are appended to searchHistory, so a second call would add the
						 // same entries again. onCreate calls this once, right after creating the
						 // list.
						 searchHistory.add(historyEntry.optString("name"));
		        	}
		     }
		      
		  }catch (JSONException e)
		  {
			   e.printStackTrace();
		  }
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{	
		// Only the key-up of Enter starts a search and is consumed. All other events, including
		// the Enter key-down, go to the default dispatch.
		if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
			pageIndex = 1;
			currentQuery =  searchEdit.getText().toString() ;
			searchPosts(currentQuery);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);      
		    if (imm.isActive()) {
		        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);              
		    }
		    // Only non-empty text that is not already in the history is recorded.
		    if(!(searchHistory.contains(searchEdit.getText().toString())) && searchEdit.getText().toString()!=null && !searchEdit.getText().toString().equals("")){
			    // At ten entries the oldest, at index 0, is dropped before adding. For example,
			    // [q1..q10] plus q11 becomes [q2..q11].
			    if (searchHistory.size() ==10)
				{
					searchHistory.remove(0);
					searchHistory.add(searchEdit.getText().toString());
				}
				else
				{
					searchHistory.add(searchEdit.getText().toString());
				}
				historyAdapter.notifyDataSetChanged();
				if(searchHistory.size()==0){
					historyHint.setText("您还没有搜索记录！") ;
				}else{
					historyHint.setText("清除历史记录...") ;
				}
		    }
			return true ;
		}else{
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean)
	{	
		super.onAfterUIRun(bean);
		// Both update messages are sent before the null check, so they go out for every reply,
		// including an empty one.
		resultList.updateHandler.sendEmptyMessage(0);
		resultList.updateHandler.sendEmptyMessage(1);
		if (bean == null || bean.callBackContent == null)
		{
			return;
		}
		try
		{	
			JSONObject jsondata = new JSONObject(bean.callBackContent
					.toString());
			boolean success = jsondata.optBoolean("success", false);
			if (success)
			{
				// Page 1 replaces the results, and later pages append to them.
				if (pageIndex == 1)
				{
					posts.clear();
				}
				JSONObject tmpObject = jsondata.getJSONObject("data");
				JSONArray tmpArray = tmpObject.getJSONArray("posts");
				for (int i = 0; i < tmpArray.length(); i++)
				{
					tmpObject = tmpArray.getJSONObject(i);
					CompanyInfo companyInfo = new CompanyInfo() ;
					// Post fields are stored in unrelated CompanyInfo fields: id in name, the
					// three counts in fax, note and website, theme in address, and so on. Any code
					// that reads these rows must use the same mapping.
					companyInfo.setName(tmpObject.optString("id", ""));
					companyInfo.setFax(tmpObject.optString("collect_count", "0"));
					companyInfo.setNote(tmpObject.optString("discuss_count","0"));
					companyInfo.setWebsite(tmpObject.optString("click_praise_count","0"));
					companyInfo.setEmail(tmpObject.optString("have_post_pic",""));
					companyInfo.setCode(tmpObject.optString("member_name",""));
					companyInfo.setPhone(tmpObject.optString("pubtime",""));
					companyInfo.setAddress(tmpObject.optString("theme", ""));
					// The type colour picture is kept only when the search is not limited to a
					// post type.
					if(TextUtils.isEmpty(postTypeId)){
						companyInfo.setLogo(tmpObject.optString("post_type_color_pic", ""));
					}
					companyInfo.setTag(tmpObject.optString("head_pic",""));
					posts.add(companyInfo);
				}
				resultAdapter.notifyDataSetChanged();
				// posts accumulates across pages, so it is empty only when nothing has been found
				// at all.
				if(posts.size() == 0){
					resultHint.setText("暂未搜索到\""+searchEdit.getText().toString()+"\"的相关结果") ;
					if(pageIndex == 1){
						resultList.setPullRefreshEnable(false);
						resultList.updateHandler.sendEmptyMessage(2);
						resultLayout.setVisibility(View.VISIBLE);
						resultHint.setText("暂未搜索到\""+searchEdit.getText().toString()+"\"的相关结果") ;
						resultList.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.GONE);
					}
				}else{
					emptyLayout.setVisibility(View.GONE);
					resultLayout.setVisibility(View.VISIBLE);
					resultHint.setText("来自"+sourceName+"的搜索结果");
					resultList.setVisibility(View.VISIBLE);
				}
				// Fewer rows than ten per page so far means the last page has arrived. For
				// example, on page 2, 17 rows (under 20) turn load-more off, while 20 rows move
				// pageIndex to 3.
				if(resultAdapter.getCount() < (10*pageIndex)){
					resultList.setPullLoadEnable(false);
				}else{
					pageIndex ++ ;
					resultList.setPullLoadEnable(true);
				}
				// History reaches the file only after a successful search reply, not at the moment
				// Enter adds the entry.
				saveHistory() ;
			}
			else
			{
				ToastUtils.showTextToast(this, jsondata.optString("msg", "连接失败!"));
			}

		}
		catch (JSONException e)
		{
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_search);
		/**变量初始化**/
		historyHint = (TextView)this.findViewById(R.id.search_history_hint) ;
		resultList = (MyListView) this.findViewById(R.id.common_row_list);
		historyList = (ListView) this.findViewById(R.id.search_history_list) ;
		searchEdit =  (EditText)this.findViewById(R.id.search_edit) ;
		searchButton = (TextView)findViewById(R.id.search_button) ;
		emptyLayout = (RelativeLayout)findViewById(R.id.empty_layout) ;
		clearIcon = (ImageView) findViewById(R.id.search_clear_icon) ;
		resultHint = (TextView)findViewById(R.id.search_hint) ;
		resultLayout = (RelativeLayout)findViewById(R.id.search_result_layout) ;
		posts = new ArrayList();
		imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(1));
		resultAdapter = new ProductAdapter(this, posts, imageLoader);
		resultList.setAdapter(resultAdapter);
		resultList.setPullLoadEnable(true);
		resultList.setPullRefreshEnable(true);
		resultList.setLoadListener(refreshListener, 0);
		resultList.setRefreshTime();
		resultList.setOnItemClickListener(itemClickListener);
		historyList.setOnItemClickListener(itemClickListener);
		searchButton.setOnClickListener(clickListener);
		clearIcon.setOnClickListener(clickListener);
		historyHint.setOnClickListener(clickListener);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchHistory =  new ArrayList();
		historyAdapter = new StringListAdapter(this, searchHistory) ;
		historyList.setAdapter(historyAdapter);
		// Must come after searchHistory is created, because loadHistory appends into it.
		loadHistory() ;
		if(searchHistory.size()==0){
			historyHint.setText("您还没有搜索记录！") ;
		}else{
			historyHint.setText("清除历史记录...") ;
		}
		/** 获取搜索来源 **/
		sourceName = this.getIntent().getStringExtra("style");
	}
}
