/*
 * Shows the communities of one city in a list fed by the server, with search by community name, a
 * switch to another city through an activity result, and a request that records the community a
 * user picks. onCreate reads the launching intent's action (loginActivity or chang_community),
 * sets up the location layouts from WelcomeActivity.versionName, and starts the first load. Each
 * request builds a JSON body, posts it as jsonStr and tags the bean with an action string;
 * onAfterUIRun branches on that string. The list branches refill the shared communities list that
 * the MessageAdapter shows, and a successful login_editcom reply leaves the screen for
 * MainActivity. The fields cityId, cityName and action are shared state that every request builder
 * reads.
 */
package com.sydatro.hwj_1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.circle.CircleFragmentActvity;
import com.sydatro.hwj_1.model.HintInfo;
import com.sydatro.hwj_1.adapter2.MessageAdapter;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择小区
 *
 */
public class CommunityChooseActivity extends BaseActivity {
	/**
	 * 城市id
	 */
	String cityId = "";
	/**
	 * 城市名
	 */
	String cityName = "";
	/**
	 * 小区列表
	 */
	private ListView communityList;
	/**
	 * 搜索框
	 */
	EditText searchEdit;
	/**
	 * 搜索栏布局
	 */
	private LinearLayout searchLayout;
	private ImageView locateIcon;
	private TextView locateText;
	private RelativeLayout changeCityLayout;
	/**
	 * Shows the city whose communities are listed: the located name, the stored city_name pref, or
	 * the name returned to onActivityResult.
	 */
	private TextView cityNameText;
	/**
	 * 切换为其他城市
	 */
	ImageView refreshIcon;
	/**
	 * 定位成功出现的布局
	 */
	private LinearLayout cityInfoLayout;
	/**
	 * 定位失败出现的布局
	 */
	private RelativeLayout locateFailLayout;
	/**
	 * 定位成功时,布局中的'定位城市'
	 */
	private LinearLayout cityLayout;
	/**
	 * 定位出来的城市名称
	 */
	private TextView locatedCityText;
	/**
	 * 没有小区的情况下显示的布局
	 */
	private RelativeLayout emptyLayout;
	/**
	 * 提示文本
	 */
	TextView tipText;
	/**
	 * 从哪个页面进来的(loginActivity / chang_community)
	 */
	private String action;
	/**
	 * 小区适配器
	 */
	private MessageAdapter communityAdapter;
	/**
	 * 小区列表
	 */
	ArrayList<HintInfo> communities;
	/**
	 * 小区列表项点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CommunityItemClickListener(this);
     /**
      * 按钮点击事件
      */
	private View.OnClickListener clickListener =new CommunityChooseClickListener(this);
	/**
	* Description: 根据城市Id加载小区
	*/
	private void loadCommunityByCityId(String cityId) {
		try {
			JSONObject json = new JSONObject();
			json.put("MNO", HuiWanJiaApplication.getStringPref("member_no"));
			// The choice depends on the field this.cityId, not on the argument. When the field is
			// empty, the argument is ignored and CITNAME comes from the stored city_name pref;
			// otherwise the argument is sent as CITID.
			if (TextUtils.isEmpty(this.cityId)) {
				json.put("CITNAME", HuiWanJiaApplication.getStringPref("city_name"));
			} else {
				json.put("CITID", cityId);
			}
			// Action 2 is also what searchCommunities sends for the chang_community entry, while
			// loadCommunityByCityName sends 0, as for loginActivity.
			json.put("action", 2);
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?getLogComm&&");
			bean.setPostContent("jsonStr=" + json.toString());
			// onAfterUIRun matches this exact string, and its branch replaces the whole list with
			// the reply's data array.
			bean.setAction("getLogCommm");
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据城市名查询小区列表
	 */
    private void loadCommunityByCityName(String cityName) {
        try {
            JSONObject json=new JSONObject();
            json.put("MNO", HuiWanJiaApplication.getStringPref("member_no"));
            json.put("CITNAME", cityName);
            // Only the name is sent, with action 0, the same value searchCommunities uses for the
            // loginActivity entry.
            json.put("action", 0);
            ExchangeBean bean=new ExchangeBean();
            bean.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?getLogComm&&");
            bean.setPostContent("jsonStr="+json.toString());
            // This shares the getLogCommm reply branch with loadCommunityByCityId, so whichever
            // reply is handled last decides the list.
            bean.setAction("getLogCommm");
            exchangeBase.start(this,bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

	/** 
	* Description: 根据名称搜索小区
	*/
	final void searchCommunities(String communityName) {
		try {
			JSONObject json = new JSONObject();
			json.put("MNO", HuiWanJiaApplication.getStringPref("member_no"));
			// CITID is sent when a city id is known, from the stored pref in chang_community or
			// from onActivityResult; otherwise the current cityName is sent.
			if (StringUtil.isNull(cityId)) {
				json.put("CITNAME", cityName);
			} else {
				json.put("CITID", cityId);
			}
			// action must be non-null here; for any value other than the two entry actions, no
			// action key is sent.
			if (action.equals("loginActivity")) {
				json.put("action", 0);
			} else if (action.equals("chang_community")) {
				json.put("action", 2);
			}
			json.put("CNAME", communityName);
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?getLogComm&&");
			bean.setPostContent("jsonStr=" + json.toString());
			// Replies come back as getCommunity, whose branch clears the list and shows
			// emptyLayout when data has no rows.
			bean.setAction("getCommunity");
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/** 
	* Description: 记录最后一次访问的小区到服务器
	*/
	final void saveLastVisitedCommunity(String cmn_no) {
		try {
			JSONObject json = new JSONObject();
			json.put("MNO", HuiWanJiaApplication.getStringPref("member_no"));
			json.put("CNO", cmn_no);
			// Unlike the list requests, this one sets the context and request type "3" on the
			// shared exchangeBase before starting.
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.10:8888/sns/CommunityAppController.do?editMemberCommunityLastVisitTime&&");
			bean.setPostContent("jsonStr=" + json.toString());
			// Only a successful reply under this action moves on: onAfterUIRun then saves
			// cityName, broadcasts activity_finish and opens MainActivity.
			bean.setAction("login_editcom");
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosecommunity);
		communityList = (ListView) findViewById(R.id.commulist);
		searchLayout = (LinearLayout) findViewById(R.id.searchlayout);
		cityNameText = (TextView) findViewById(R.id.cit_name);
		locateText = (TextView) findViewById(R.id.locate_comm);
		locateIcon = (ImageView) findViewById(R.id.locate_icon);
		changeCityLayout = (RelativeLayout) findViewById(R.id.changeLayout);
		refreshIcon = (ImageView) findViewById(R.id.refresh_img);
		// These two layouts are looked up by numeric id literals, which must stay equal to the ids
		// generated for those views of activity_choosecommunity.
		cityInfoLayout = (LinearLayout) findViewById(2131230987);
		locateFailLayout = (RelativeLayout) findViewById(R.id.fail_locate);
		cityLayout = (LinearLayout) findViewById(2131230988);
		locatedCityText = (TextView) findViewById(R.id.cityname);
		searchEdit = (EditText) findViewById(R.id.search_id);
		tipText = (TextView) findViewById(R.id.empty_one);
		cityInfoLayout = (LinearLayout) findViewById(2131230987);
		locateFailLayout = (RelativeLayout) findViewById(R.id.fail_locate);
		cityLayout = (LinearLayout) findViewById(2131230988);
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
		// textWatcher is declared below onCreate, but field initializers run at construction, so
		// it is already set here.
		searchEdit.addTextChangedListener(textWatcher);
		// 切换城市
		refreshIcon.setOnClickListener(clickListener);
		// 重新定位
		locateIcon.setOnClickListener(clickListener);
		locateText.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
		// 切换为其他城市
		changeCityLayout.setOnClickListener(clickListener);
		findViewById(R.id.location_btn_back).setOnClickListener(clickListener);
		// The adapter keeps this list object. Every reply branch changes it in place and calls
		// notifyDataSetChanged, so the reference must not be replaced.
		communities = new ArrayList();
		communityAdapter = new MessageAdapter(communities, this,clickListener);
		communityList.setAdapter(communityAdapter);
		communityList.setOnItemClickListener(itemClickListener);
		// The launching intent must carry an action. Only loginActivity and chang_community are
		// handled; any other value leaves the screen without a load.
		action = getIntent().getAction();
		// From login the change-city row is hidden and the result depends on location. With an
		// empty WelcomeActivity.versionName, the failure layout is shown and nothing loads.
		// Otherwise that name becomes cityName and communities are loaded by name.
		if (action.equals("loginActivity")) {
			changeCityLayout.setVisibility(View.GONE);
			// 定位失败
			if (StringUtil.isNull(WelcomeActivity.versionName)) {
				cityInfoLayout.setVisibility(View.GONE);
				cityLayout.setVisibility(View.GONE);
				locateFailLayout.setVisibility(View.VISIBLE);
				cityNameText.setText("\u8bf7\u9009\u62e9");
				ToastUtils.showTextToast(this, "\u5b9a\u4f4d\u5931\u8d25!");
			} else {
				// 定位成功
				cityInfoLayout.setVisibility(View.VISIBLE);
				cityLayout.setVisibility(View.VISIBLE);
				locateFailLayout.setVisibility(View.GONE);
				cityName = WelcomeActivity.versionName;
				locatedCityText.setText(cityName);
				cityNameText.setText(cityName);
				// 定位成功后直接根据定位城市加载小区
				loadCommunityByCityName(WelcomeActivity.versionName);
			}
		} else if (action.equals("chang_community")) {
			// When changing community, the stored city_name pref is shown, and the location result
			// only toggles the located-city row.
			changeCityLayout.setVisibility(View.VISIBLE);
			cityName = HuiWanJiaApplication.getStringPref("city_name");
			cityNameText.setText(cityName);
			if (StringUtil.isNull(WelcomeActivity.versionName)) {
				// 定位失败
				cityLayout.setVisibility(View.GONE);
				locateFailLayout.setVisibility(View.GONE);
				ToastUtils.showTextToast(this, "\u5b9a\u4f4d\u5931\u8d25!");
			} else {
				cityInfoLayout.setVisibility(View.VISIBLE);
				cityLayout.setVisibility(View.VISIBLE);
				locateFailLayout.setVisibility(View.GONE);
				locatedCityText.setText(WelcomeActivity.versionName);
			}
			// 进来时就是按之前选择的城市显示小区列表
			cityId = HuiWanJiaApplication.getStringPref("city_id");
			// 加载小区列表
			if (TextUtils.isEmpty(cityId)) {
				loadCommunityByCityId(HuiWanJiaApplication.getStringPref("city_name"));
			} else {
				loadCommunityByCityId(HuiWanJiaApplication.getStringPref("city_id"));
			}
		}
	}

	/**
	 * 搜索框输入监听
	 */
	private TextWatcher textWatcher = new CommunitySearchWatcher(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 2 is handled, and its data must carry the extras
		// name_city and city_id.
		if (requestCode == 1 && resultCode == 2) {
			cityName = data.getStringExtra("name_city");
			cityId = data.getStringExtra("city_id");
			cityNameText.setText(cityName);
			// The reload follows the entry action: by name for loginActivity, by id for
			// chang_community. In the second case an empty city_id makes loadCommunityByCityId
			// send the stored city_name pref, not the returned name.
			if (action.equals("loginActivity")) {
				loadCommunityByCityName(data.getStringExtra("name_city"));
			} else if (action.equals("chang_community")) {
				loadCommunityByCityId(cityId);
			}
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// Replies without content are ignored. A body that is not JSON, or a success reply without
		// a data array, lands in the JSONException handler and shows a toast.
		if (bean != null && bean.callBackContent != null) {
			String result = bean.callBackContent.toString();
			try {
				JSONObject json = new JSONObject(result);
				// A missing success flag counts as failure, so each else branch shows the server's
				// msg or a fixed fallback text.
				boolean isSuccess = json.optBoolean("success", false);
				// This branch appends rows without clearing first, unlike the other list branches.
				if (bean.getAction().equals("loca_city")) {
					if (isSuccess) {
						JSONArray data = json.getJSONArray("data");
						json.optString("msg", "");
						for (int i = 0; i < data.length(); i++) {
							JSONObject jsonCommunityInfo = data.getJSONObject(i);
							HintInfo communityInfo = new HintInfo();
							communityInfo.setId(jsonCommunityInfo.optString("ID", ""));
							communityInfo.setName(jsonCommunityInfo.optString("CNAME", ""));
							communityInfo.setAddress(jsonCommunityInfo.optString("ADDRESS", ""));
							communityInfo.setHouseNumber(jsonCommunityInfo.optString("HNUMBER", ""));
							communityInfo.setIsc(jsonCommunityInfo.optString("ISC", ""));
							communities.add(communityInfo);
						}
						communityAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showTextToast(CommunityChooseActivity.this, json.optString("msg", "\u83b7\u53d6\u5c0f\u533a\u5217\u8868\u5931\u8d25!"));
					}
				} else if (bean.getAction().equals("getLogCommm")) {
                    // 根据城市查询小区列表
                    if (isSuccess) {
                        JSONArray data = json.getJSONArray("data");
                        json.optString("msg", "");
                        // Emptying first makes the reply replace, not extend, what an earlier load
                        // or search showed.
                        communities.clear();
                        communityAdapter.notifyDataSetChanged();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonCommunityInfo = data.getJSONObject(i);
                            HintInfo communityInfo = new HintInfo();
                            communityInfo.setId(jsonCommunityInfo.optString("ID", ""));
                            communityInfo.setName(jsonCommunityInfo.optString("CNAME", ""));
                            communityInfo.setAddress(jsonCommunityInfo.optString("ADDRESS", ""));
                            communityInfo.setHouseNumber(jsonCommunityInfo.optString("HNUMBER", ""));
                            communityInfo.setIsc(jsonCommunityInfo.optString("ISC", ""));
                            communities.add(communityInfo);
                        }
                        // For example, a data array of 0 rows hides the list and shows
                        // emptyLayout, while 3 rows show the list and the city info layout; the
                        // failure layout is hidden either way.
                        if (communities.size() == 0) {
                            communityList.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            locateFailLayout.setVisibility(View.GONE);
                        } else if (communities.size() > 0) {
                            communityList.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            locateFailLayout.setVisibility(View.GONE);
                            cityInfoLayout.setVisibility(View.VISIBLE);
                        }
                        communityAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showTextToast(CommunityChooseActivity.this, json.optString("msg", "\u83b7\u53d6\u5c0f\u533a\u5217\u8868\u5931\u8d25!"));
                    }
                }else if (bean.getAction().equals("login_editcom")) {
					// 记录小区登录
					if (isSuccess) {
						// The flag tells CircleFragmentActvity to reload, and the activity_finish
						// broadcast goes out before MainActivity is started and this screen
						// finishes.
						CircleFragmentActvity.shouldReload = true;
						HuiWanJiaApplication.saveCityName(cityName);
						Intent i = new Intent();
						i.setAction("activity_finish");
						sendBroadcast(i);
						Intent intent = new Intent(CommunityChooseActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();
					} else {
						ToastUtils.showTextToast(CommunityChooseActivity.this, json.optString("msg", "\u8bb0\u5f55\u767b\u5f55\u5c0f\u533a\u5931\u8d25!"));
					}
				} else if (bean.getAction().equals("getCommunity")) {
					// 根据小区名称查询小区
					if (isSuccess) {
						JSONArray data = json.getJSONArray("data");
						communities.clear();
						// getJSONArray throws rather than returning null when data is missing. An
						// empty array returns after clearing, without notifyDataSetChanged, and
						// hides the list view instead.
						if (data == null || data.length() <= 0) {
							emptyLayout.setVisibility(View.VISIBLE);
							communityList.setVisibility(View.GONE);
							return;
						}
						emptyLayout.setVisibility(View.GONE);
						communityList.setVisibility(View.VISIBLE);
						for (int i = 0; i < data.length(); i++) {
							JSONObject jsonCommunityInfo = data.getJSONObject(i);
							HintInfo communityInfo = new HintInfo();
							communityInfo.setId(jsonCommunityInfo.optString("ID", ""));
							communityInfo.setName(jsonCommunityInfo.optString("CNAME", ""));
							communityInfo.setAddress(jsonCommunityInfo.optString("ADDRESS", ""));
							communityInfo.setIsc(jsonCommunityInfo.optString("ISC", ""));
							communityInfo.setHouseNumber(jsonCommunityInfo.optString("HNUMBER", ""));
							communities.add(communityInfo);
						}
						communityAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showTextToast(CommunityChooseActivity.this, json.optString("msg", "\u83b7\u53d6\u5c0f\u533a\u5217\u8868\u5931\u8d25!"));
					}
				} 
			} catch (JSONException e) {
				ToastUtils.showTextToast(CommunityChooseActivity.this, "\u83b7\u8fde\u63a5\u5931\u8d25!");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onParseDataRun(ExchangeBean bean) {
		super.onParseDataRun(bean);
	}
}
