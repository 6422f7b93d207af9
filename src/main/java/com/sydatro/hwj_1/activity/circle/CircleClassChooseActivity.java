/*
 * Lets the user pick a post type from a list. onCreate fills postTypes from the static
 * CircleFragmentActvity.postTypes cache when that cache is set, and otherwise calls
 * requestPostTypes, whose reply onAfterUIRun parses into the same list. Each entry is a
 * SelectableItem whose title holds the type id and whose subtitle holds the type name, shown
 * through a SimpleListAdapter. Clicks go to listener classes that are given this activity.
 */
package com.sydatro.hwj_1.activity.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.SimpleListAdapter;
import com.sydatro.hwj_1.model.KeyValueItem;
import com.sydatro.hwj_1.model.SelectableItem;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleClassChooseActivity extends BaseActivity {

	public ArrayList classList;
	
	SimpleListAdapter adapter;
	List postTypes;
	
	private ListView listView;
	private ImageView backButton;
	private RelativeLayout closeLayout;
	
	/**
	 * Sets the context and request type "3" on the shared exchangeBase, then tags the bean with
	 * the action "loca_city" so onAfterUIRun can tell its reply apart.
	 */
	private void requestPostTypes(){
		try {
			JSONObject jObject = new JSONObject();
			jObject.put("community_id", HuiWanJiaApplication
					.getStringPref("com_id"));
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/postTypeAppController.do?queryPostTypes&&");
			bean.setPostContent("jsonStr=" + jObject.toString());
			bean.setAction("loca_city");

			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
					// Replies with any other action are ignored. Items are appended without
					// clearing, so postTypes holds just the server list only because it starts
					// empty in onCreate.
					if (bean.getAction().equals("loca_city")) {
						if (success) {
							JSONObject data = jo.getJSONObject("data");
							JSONArray jsonArray = data.getJSONArray("post_types");
							for (int i=0;i<jsonArray.length();i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								SelectableItem ki = new SelectableItem();
								ki.setSubtitle(jsonObject.optString("post_type_name",""));
								ki.setTitle(jsonObject.optString("id",""));
								postTypes.add(ki);
							}
							adapter.notifyDataSetChanged();
						} else {
							ToastUtils.showTextToast(this, jo.optString("msg",
									"服务器连接失败，请稍候重试!"));
						}
					} 
				} catch (JSONException e) {
					ToastUtils.showTextToast(this, "连接失败!");
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Created at construction, so it is ready when onCreate attaches it.
	 */
	private View.OnClickListener clickListener = new ClassChooseClickListener(this);

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_classchoose);
		
		listView=(ListView)findViewById(R.id.class_listview);
		backButton=(ImageView)findViewById(R.id.back_button);
		closeLayout=(RelativeLayout)findViewById(R.id.left_layout);
		
		backButton.setOnClickListener(clickListener);
		closeLayout.setOnClickListener(clickListener);
		
		classList = new ArrayList();
		postTypes = new ArrayList();
		// The cache is used as it is: no request is made when it is non-null, even if it is empty.
		if(CircleFragmentActvity.postTypes==null){
			requestPostTypes();
		}
		else{
			for(int i=0;i<CircleFragmentActvity.postTypes.size();i++){
				SelectableItem ki = new SelectableItem();
				// The cache entry whose value is the literal "全部" is skipped, so the chooser never
				// offers it.
				if(((KeyValueItem) CircleFragmentActvity.postTypes.get(i)).getValue().equals("全部")){
					continue;
				}
				else{
					// An entry with an empty key is still added, but as a blank SelectableItem
					// with no title or subtitle.
					if(!TextUtils.isEmpty(((KeyValueItem) CircleFragmentActvity.postTypes.get(i)).getKey())){
						ki.setSubtitle(((KeyValueItem) CircleFragmentActvity.postTypes.get(i)).getValue());
						ki.setTitle(((KeyValueItem) CircleFragmentActvity.postTypes.get(i)).getKey());
					}
					postTypes.add(ki);
				}
			}
		}
		// The adapter wraps postTypes itself, so items that onAfterUIRun adds later appear after
		// notifyDataSetChanged.
		adapter = new SimpleListAdapter(postTypes, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ClassChooseItemClickListener(this));
	}
}
