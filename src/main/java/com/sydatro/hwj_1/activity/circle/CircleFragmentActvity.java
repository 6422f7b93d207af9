/*
 * Shows the current community's post types in a grid, with pull-to-refresh and click and scroll
 * listeners wired to the grid and header. onCreate inflates the layout and builds the views, the
 * adapter and the static postTypes list. Each onResume fetches the types when shouldReload is set
 * or the list is empty, and tags the request with the action "loca_city". onAfterUIRun turns a
 * successful reply for that action into KeyValueItem entries in postTypes and tells the grid
 * adapter; otherwise it shows a toast. Both shouldReload and postTypes are public statics, so any
 * class can force the next resume to refetch.
 */
package com.sydatro.hwj_1.activity.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.ImageListAdapter;
import com.sydatro.hwj_1.model.KeyValueItem;
import com.sydatro.hwj_1.view.utils.HeaderRefreshListener;
import com.sydatro.hwj_1.view.utils.PullToRefreshView;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleFragmentActvity extends BaseActivity
{	
	private View rootView;
	/** 下拉刷新 **/
	private PullToRefreshView refreshView;
	/** 接口更新监听 **/
	private HeaderRefreshListener refreshListener = new CircleFragmentRefreshListener(this);
	/** 列表 **/
	private GridView gridView;
	/** 默认适配器类 */
	private ImageListAdapter adapter = null;
	/** 图片加载类 **/
	ImageSpecialLoader imageLoader;
	/** 顶部标题栏 **/
	private RelativeLayout headerLayout;
	/**发表按钮**/
	private Button publishButton = null;
	/** 默认点击监听事件 */
	private View.OnClickListener clickListener = new CircleFragmentClickListener(this);
	/** 是否需要重新加载数据 **/
	public static boolean shouldReload = true;
	/** 帖子类型列表 **/
	public static ArrayList postTypes;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		LayoutInflater flater = LayoutInflater.from(this);
		rootView = flater.inflate(R.layout.activity_circle_fragment, null);
		// initUIEntity looks views up on rootView, so it needs the inflation above. It also
		// creates postTypes, which onResume reads, so it must run inside onCreate.
		initUIEntity();
		setContentView(rootView);
	}
	
	@Override
	public void onResume()
	{	
		super.onResume();
		// An empty list forces a refetch even when shouldReload is false, for example after an
		// earlier reply failed and left postTypes empty.
		if (postTypes.size() == 0)
		{
			shouldReload = true;
		}
		if (shouldReload)
		{
			loadPostTypes();
			// The flag is cleared as soon as the request starts, not when it succeeds. After a
			// failed fetch, only the empty-list check above triggers another try.
			shouldReload = false;
		}
	}

	
	/**
	 * 此方法用来初始化界面的所有控件及变量
	 * 
	 */
	private void initUIEntity()
	{
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.common_list_layout);
		gridView = (GridView) rootView.findViewById(R.id.type_grid_view);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.title_bar_wrapper);
		publishButton = (Button)rootView.findViewById(R.id.publish_button) ;
		headerLayout.setOnClickListener(clickListener);
		publishButton.setOnClickListener(clickListener);
		// onAfterUIRun clears and refills this same instance in place and then notifies the
		// adapter that was built with it.
		postTypes = new ArrayList();
		imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(1));
		adapter = new ImageListAdapter(this, postTypes, imageLoader, clickListener);
		gridView.setAdapter(adapter);
		refreshView.setOnHeaderRefreshListener(refreshListener);
		gridView.setOnScrollListener(new CircleFragmentScrollListener(this));
	}

	/**
	 * 查询当前小区的帖子类型列表
	 */
	final void loadPostTypes()
	{
		try
		{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("community_id",HuiWanJiaApplication.getStringPref("com_id"));
			ExchangeBean bean = new ExchangeBean();
			// The body is form-encoded as one jsonStr field holding the JSON text, e.g.
			// jsonStr={"community_id":"12"}.
			String postContent = "jsonStr="+jsonObject.toString();
			bean.setUrl("https://203.0.113.10:8888/sns/postTypeAppController.do?queryPostTypes&&");
			bean.setPostContent(postContent);
			// This action tag is what onAfterUIRun compares against to recognise the reply to this
			// request.
			bean.setAction("loca_city");
			this.exchangeBase.start(this, bean);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
	

	@Override
	public void onPause()
	{
		super.onPause();
		refreshView.setLastUpdated("");
	}

	@Override
	public void onParseDataRun(ExchangeBean bean)
	{
		super.onParseDataRun(bean);
	}
	

	@Override
	public void onAfterUIRun(ExchangeBean bean)
	{	
		super.onAfterUIRun(bean);
		this.setDialogIsShow(false);
		refreshView.setLastUpdated("");
		// With no bean or no reply content, the method returns after the dialog and the refresh
		// label are reset, and the grid keeps its old entries.
		if (bean == null || bean.callBackContent == null)
		{
			return;
		}
		try
		{
			JSONObject jsondata = new JSONObject(bean.callBackContent.toString());
			boolean success = jsondata.optBoolean("success", false);
			if (bean.getAction().equals("loca_city"))
			{
				if (success)
				{
					// The list is cleared only on a successful reply, so a failed reply leaves the
					// previous types on screen.
					postTypes.clear();
					JSONObject tmpObject = jsondata.getJSONObject("data");
					JSONArray tmpArray = tmpObject.getJSONArray("post_types");
					for (int i = 0; i < tmpArray.length(); i++)
					{
						tmpObject = tmpArray.getJSONObject(i);
						KeyValueItem spPHouse = new KeyValueItem();
						// Each entry maps id to key, post_type_name to value and post_type_logo to
						// label. Missing fields become empty strings.
						spPHouse.setKey(tmpObject.optString("id", ""));
						spPHouse.setValue(tmpObject.optString("post_type_name", ""));
						spPHouse.setLabel(tmpObject.optString("post_type_logo", ""));
						postTypes.add(spPHouse);
					}
					adapter.notifyDataSetChanged();
				}
				else
				{
					ToastUtils.showTextToast(this, jsondata.optString("msg", "服务器连接失败，请稍候重试!"));
				}
			}

		}
		catch (JSONException e)
		{
			// Malformed JSON or a missing data or post_types member ends up here. Entries added
			// before the failure stay in postTypes, and no adapter notification is sent.
			ToastUtils.showTextToast(this, "连接失败!");
			e.printStackTrace();
		}
	}

}
