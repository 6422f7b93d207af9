/*
 * A fragment that shows the current community's categories of nearby services in a grid. The view
 * is inflated and wired once and kept in rootView. On later calls the view is detached from its
 * old parent and returned, so loadSurroundTypes runs only on first creation. The response fills
 * surroundTypes with MemberInfo entries shared with the PhotoAdapter, then shows either the grid
 * or the empty layout.
 */
package com.sydatro.hwj_1.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseFragment;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter2.PhotoAdapter;
import com.sydatro.hwj_1.model.MemberInfo;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCommunitySurroundActivity extends BaseFragment {
	/**
	 * Kept between onCreateView calls so that the fragment shows the same view and data when it is
	 * displayed again.
	 */
	private View rootView;

	private GridView gridView;// 周边分类网格视图

	private RelativeLayout headerLayout;// 标题区域布局

	private RelativeLayout emptyLayout;// 网络出错无网络等提示文本布局

	/**
	 * The same list object is handed to typeAdapter, so adding to it and calling
	 * notifyDataSetChanged updates the grid.
	 */
	List surroundTypes;

	private PhotoAdapter typeAdapter;// 适配器

	private ImageSpecialLoader imageLoader;// 图片加载器

	private ImageView backButton;// 返回按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 视图只创建一次，再次进入时从原父布局中移除后复用
		if (rootView == null) {
			// Inflated without a parent, so the cached view can be placed into whichever container
			// shows the fragment.
			rootView = inflater.inflate(2130903108,
					null);
			gridView = (GridView) rootView
					.findViewById(R.id.home_community_surround_gridview);
			backButton = (ImageView) rootView
					.findViewById(R.id.home_community_surround_back);
			headerLayout = (RelativeLayout) rootView
					.findViewById(R.id.home_search_layout);
			emptyLayout = (RelativeLayout) rootView
					.findViewById(R.id.home_empty_hint_layout);

			surroundTypes = new ArrayList();
			imageLoader = new ImageSpecialLoader(getActivity(),
					HuiWanJiaApplication.getImageDir(1));
			typeAdapter = new PhotoAdapter(surroundTypes, getActivity(),
					imageLoader);
			gridView.setAdapter(typeAdapter);
			gridView.setOnItemClickListener(new HomeCommunitySurroundItemListener(this));
			backButton.setOnClickListener(new HomeCommunitySurroundClickListener(this));
			// The back button and the header each get their own instance of the same listener
			// class.
			headerLayout.setOnClickListener(new HomeCommunitySurroundClickListener(this));
			loadSurroundTypes();
		} else {
			// A view can have only one parent, so the cached view is removed from its previous
			// container before it is returned again.
			ViewGroup viewGroup = (ViewGroup) rootView.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * 加载小区分类信息
	 */
	private void loadSurroundTypes() {
		try {
			JSONObject paramObj = new JSONObject();
			// Categories are requested for the community stored in the com_id preference.
			paramObj.put("CNO", HuiWanJiaApplication.getStringPref("com_id"));
			exchangeBase.setContext(getActivity());
			exchangeBase.setRequestType("3");

			ExchangeBean exchangeBean = new ExchangeBean();
			String url = "https://203.0.113.10:8888/sns/CommunityCircumTypeController.do?getAllCCT&&";
			exchangeBean.setUrl(url);
			exchangeBean.setPostContent("jsonStr=" + paramObj.toString());
			exchangeBase.start(this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if (exchangeBean != null) {
			if (exchangeBean.callBackContent != null) {
				try {
					// 先从返回参数中构建为JSONObject
					JSONObject jsonObject = new JSONObject(
							exchangeBean.callBackContent.toString());
					boolean result = jsonObject.optBoolean("success", false);
					if (result) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						String msg = jsonObject.optString("msg", "");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							MemberInfo info = new MemberInfo();
							// MemberInfo fields are reused: Bio is the category ID, Name the icon
							// path and Nickname the category name; the list screen reads Bio and
							// Nickname back from its info extra.
							info.setBio(temp.optString("ID", ""));// 周边分类编号
							info.setName(temp.optString("TPATH", ""));// 图标
							info.setNickname(temp.optString("TNAME", ""));// 名称
							surroundTypes.add(info);
						}

						// An empty data array hides the grid behind the empty hint; otherwise the
						// grid is shown and refreshed.
						if (surroundTypes.size() == 0) {
							emptyLayout.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
						} else if (surroundTypes.size() > 0) {
							emptyLayout.setVisibility(View.GONE);
							gridView.setVisibility(View.VISIBLE);
							typeAdapter.notifyDataSetChanged();
						}
					} else {
						ToastUtils.showTextToast(getActivity(),
								jsonObject.optString("msg", "获取社区周边信息失败!"));
					}

				} catch (JSONException e) {
					ToastUtils.showTextToast(getActivity(), "获取社区周边信息失败!");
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
