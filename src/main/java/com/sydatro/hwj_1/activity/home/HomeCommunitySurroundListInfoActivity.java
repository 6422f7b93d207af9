/*
 * Loads and shows one nearby merchant's details, and sends bookmark and call requests for it.
 * onCreate binds the views, reads the "id" extra into infoId and calls loadDetail. Each request
 * method builds a JSON body and starts it on the inherited exchangeBase with its own action
 * string. onAfterUIRun later branches on that action to fill the screen or set the collect button.
 * sendCallRequest and toggleCollect are package-visible and are not called inside this class.
 */
package com.sydatro.hwj_1.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边商家详细信息
 *
 */
public class HomeCommunitySurroundListInfoActivity extends BaseActivity{

	/**
	 * Merchant ID from the "id" extra; loadDetail, toggleCollect and sendCallRequest each put it
	 * in their request body.
	 */
	private String infoId;
	
	private TextView backButton;
	private TextView collectButton;
	private TextView shopNameView;
	private TextView addressView;
	private TextView introView;
	private WebView webView;
	private RelativeLayout callLayout;
	private RelativeLayout mapLayout;
	
	//联系电话
	String phone;
	
	//按钮点击事件
	private View.OnClickListener clickListener = new HomeCommunitySurroundListInfoClickListener(this);
	
	/**
	 * Posts only infoId under the key "ID" with action "call"; on a JSONException nothing is sent
	 * and only a stack trace is printed.
	 */
	final void sendCallRequest(){
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("ID", infoId);
			
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.1:8888/sns/CommunityCircumInfoController.do?addOneMore&&");
			bean.setAction("call");
			//参数为JSON字符串
			bean.setPostContent("jsonStr=" + jsonObj.toString());
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载商家信息
	 * @param circumId
	 */
	private void loadDetail(String circumId){
		// Sends member number, community ID, needText "1" and circumId with action "list"; the
		// "list" branch of onAfterUIRun renders the reply.
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("MNO", HuiWanJiaApplication.getStringPref("member_no"));
			jsonObj.put("CNO", HuiWanJiaApplication.getStringPref("com_id"));
			jsonObj.put("needText", "1");
			jsonObj.put("CircumId", circumId);
			
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.1:8888/sns/CommunityCircumInfoController.do?getCCInfoByID&&");
			//参数为JSON字符串
			bean.setPostContent("jsonStr=" + jsonObj.toString());
			//自定义标识，多条时需要用此标识判断
			bean.setAction("list");
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 收藏或取消收藏商家信息
	 */
	final void toggleCollect(){
		// The body carries no wanted state, only the member, community, login token, module name
		// and infoId. The button's new state comes from the reply's data.count in onAfterUIRun.
		try {
			//JSON对象
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
			jsonObj.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			jsonObj.put("token", HuiWanJiaApplication.getStringPref("login_token"));
			jsonObj.put("module", "COLLECT_COMMUNITY_CIRCUM_INFO");
			jsonObj.put("thing_id", infoId);
			
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean bean = new ExchangeBean();
			bean.setUrl("https://203.0.113.1:8888/sns/postAppController.do?praiseOrCollectPost&&");
			bean.setPostContent("jsonStr="+jsonObj.toString());
			bean.setAction("collect");
			exchangeBase.start(this, bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// A null reply or null content is ignored with no toast. A false or missing success flag
		// shows the reply's msg, or a default, as a toast. Malformed JSON or a missing data key
		// lands in the catch.
		if(bean != null && bean.callBackContent != null){
			try {
				JSONObject jsonObj = new JSONObject(bean.callBackContent.toString());
				if(jsonObj.optBoolean("success", false)){
					if(bean.getAction().equals("list")){
						//获取data数据
						JSONArray array = jsonObj.getJSONArray("data");
						
						// An empty data array leaves the screen as it was; with several entries
						// only element 0 is shown.
						if(array.length() > 0){
							Log.d("message", "商家详情JSON："+array.toString());
							
							// Keys are read with optString defaults, so absent fields give empty
							// text instead of throwing. hascollection defaults to "-1", and any
							// value other than "1" or "0" leaves the collect button's selection
							// unchanged.
							JSONObject detail = array.getJSONObject(0);
							
							//获取电话号码
							phone = detail.optString("PHONE", "");
							//是否收藏
							String isCollect = detail.optString("hascollection", "-1");
							//商家简介内容
							String content = detail.optString("PRODUCTCONTENT", "");
							
							//商家名称
							shopNameView.setText(detail.optString("SHOPNAME", ""));
							//地址
							addressView.setText(detail.optString("ADDRESS", ""));
							//简介
							introView.setText(detail.optString("ABSTRACT", ""));
							//webView加载数据
							webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
							
							//设置收藏按钮的状态
							if(isCollect.equals("1")){
								collectButton.setSelected(true);
							}else if(isCollect.equals("0")){
								collectButton.setSelected(false);
							}
						}
					}else if(bean.getAction().equals("collect")){
						//获取data数据
						JSONObject data = jsonObj.getJSONObject("data");
						// A missing count defaults to "0"; only "1" selects the button, so "0" or
						// "2" both deselect it.
						String result = data.optString("count", "0");
						//收藏情况
						if(result.equals("1")){
							collectButton.setSelected(true);
						}else{
							collectButton.setSelected(false);
						}
					}else if(bean.getAction().equals("call")){
					}
				}else{
					ToastUtils.showTextToast(this, jsonObj.optString("msg", "连接失败!"));
				}
			} catch (JSONException e) {
				ToastUtils.showTextToast(this, "连接失败!");
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the findViewById calls below; loadDetail runs last,
		// after infoId is read and the views its reply fills are bound.
		setContentView(R.layout.activity_home_community_surround_shop_info);

		//初始化控件
		backButton = (TextView)findViewById(R.id.home_community_surround_shop_info_header_back);
		collectButton = (TextView)findViewById(R.id.home_community_surround_shop_info_header_collect);
		shopNameView = (TextView)findViewById(R.id.home_community_surround_shop_info_shop_name);
		addressView = (TextView)findViewById(R.id.home_community_surround_shop_info_address);
		introView = (TextView)findViewById(R.id.home_community_surround_shop_info_intro);
		webView = (WebView)findViewById(R.id.home_community_surround_shop_info_web_view);
		callLayout = (RelativeLayout)findViewById(R.id.home_community_surround_shop_info_call);
		mapLayout = (RelativeLayout)findViewById(R.id.home_community_surround_shop_info_map);
		
		//设置Web视图
		WebSettings setter = webView.getSettings();//获取webview设置属性
	    setter.setJavaScriptEnabled(true);//支持js
	    setter.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新的窗口
	    setter.setPluginState(WebSettings.PluginState.ON);//设置启用或禁用插件。
	    setter.setAllowFileAccess(true);//允许webview对文件的操作
	    setter.setLoadWithOverviewMode(true);
	    setter.setDefaultTextEncodingName("UTF-8");//设置网页字体编码
		
		//接收传来的参数
		infoId = getIntent().getStringExtra("id");
		
		//设置按钮点击事件
		backButton.setOnClickListener(clickListener);
		collectButton.setOnClickListener(clickListener);
		callLayout.setOnClickListener(clickListener);
		mapLayout.setOnClickListener(clickListener);
		
		//加载商家信息
		loadDetail(infoId);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press, with repeat count 0, sets result 2, finishes and returns
		// false. Held-key repeats and other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			setResult(2);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	};
}
