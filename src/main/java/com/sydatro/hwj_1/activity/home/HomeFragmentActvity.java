/*
 * Fills the app's home screen: community name, hot posts, the latest notice, push and inline ads,
 * and an auto-scrolling banner. onCreateView inflates the layout once and reuses that root on
 * later calls, binding one shared click listener to every tappable view. loadIndexPage sends one
 * request, and onAfterUIRun reads the reply's data object section by section into those views and
 * the saved preferences. showAdLogos turns the adLogos array into pager pages and matching dots,
 * then starts a scheduled task. onPause and onDestroy shut that scheduler down.
 */
package com.sydatro.hwj_1.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseFragment;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.fg.IFGFragmentListener;
import com.windwolf.utils.ImageSpecialLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragmentActvity extends BaseFragment{
	
	/**
	 * Cached across onCreateView calls, so the views and any content already loaded into them
	 * survive when the fragment's view is recreated.
	 */
	private View rootView;
	//通知
	private RelativeLayout noticeLayout;
	//广告
	private RelativeLayout adLayout;
	/**
	 * Holds one indicator dot per banner page; showAdLogos empties it before adding new dots.
	 */
	private LinearLayout dotsLayout;
	//热点
	private LinearLayout hotLayout;
	//广告Logo背景
	private LinearLayout logoLayout;
	//下角标
	ImageView[] dotViews;
	//ViewPager
	ViewPager bannerPager;
	//左切换按钮
	private ImageView leftIcon;
	//右切换按钮
	private ImageView rightIcon;
	//社区名
	private TextView communityNameView;
	//热点标题
	private TextView hotTitleView;
	//热点1
	TextView hotPostView1;
	//热点2
	TextView hotPostView2;
	//热点3
	TextView hotPostView3;
	//通知时间
	private TextView noticeDateView;
	//通知标题
	private TextView noticeTitleView;
	//通知更多
	private TextView noticeMoreView;
	//通知内容
	private TextView noticeView;
	//右下快捷按钮1
	private ImageView shortcutIcon1;
	//右下快捷按钮2
	private ImageView shortcutIcon2;
	//广告图片
	ImageView adImage;
	//分插广告1
	ImageView fdImage1;
	//分插广告2
	ImageView fdImage2;
	//图片加载器
	private ImageSpecialLoader imageLoader;
	//广告Logo图片
	ArrayList imageViews;
	//适配器
	private ImgNavigationAdapter pagerAdapter;
    /**
     * Assigned a new executor on every showAdLogos call; the task it runs is built with this
     * fragment.
     */
    private ScheduledExecutorService scheduler;
    Message pendingMessage;
    int scrollDelay = 800;
    
	//点击事件
	private View.OnClickListener clickListener = new HomeClickListener(this);
	
	//宣传页切换处理
	Handler handler = new HomePageHandler(this);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each attach installs a HomeFragmentListener built with this fragment as the fragment
		// listener.
		setFragmentListener(new HomeFragmentListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root returns an unattached view, which the fragment framework adds
		// to its container after it is returned.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.activity_home, null);
			//初始化控件
			noticeLayout = (RelativeLayout)rootView.findViewById(R.id.home_activity_notice_layout);
			adLayout = (RelativeLayout)rootView.findViewById(R.id.home_activity_ad_layout);
			dotsLayout = (LinearLayout)rootView.findViewById(R.id.home_activity_ad_dots);
			hotLayout = (LinearLayout)rootView.findViewById(R.id.home_activity_hot_layout);
			logoLayout = (LinearLayout)rootView.findViewById(R.id.home_activity_ad_logo_layout);
			bannerPager = (ViewPager)rootView.findViewById(R.id.home_activity_ad_view_pager);
			leftIcon = (ImageView)rootView.findViewById(R.id.home_activity_ad_left_icon);
			rightIcon = (ImageView)rootView.findViewById(R.id.home_activity_ad_right_icon);
			communityNameView = (TextView)rootView.findViewById(R.id.home_activity_header_title);
			noticeDateView = (TextView)rootView.findViewById(R.id.fragment_home_notice_date);
			noticeTitleView = (TextView)rootView.findViewById(R.id.fragment_home_notice_title);
			noticeMoreView = (TextView)rootView.findViewById(R.id.fragment_home_notice_more);
			noticeView = (TextView)rootView.findViewById(R.id.home_activity_notice);
			shortcutIcon1 = (ImageView)rootView.findViewById(R.id.home_activity_shortcut_icon1);
			shortcutIcon2 = (ImageView)rootView.findViewById(R.id.home_activity_shortcut_icon2);
			adImage = (ImageView)rootView.findViewById(R.id.home_activity_ad_image);
			fdImage1 = (ImageView)rootView.findViewById(R.id.fragment_home_fd1);
			fdImage2 = (ImageView)rootView.findViewById(R.id.fragment_home_fd2);
			hotTitleView = (TextView)rootView.findViewById(R.id.fragment_home_hot_title);
			hotPostView1 = (TextView)rootView.findViewById(R.id.fragment_home_hot_post1);
			hotPostView2 = (TextView)rootView.findViewById(R.id.fragment_home_hot_post2);
			hotPostView3 = (TextView)rootView.findViewById(R.id.fragment_home_hot_post3);
			
			//初始化图片加载器
			imageLoader = new ImageSpecialLoader(getActivity(), HuiWanJiaApplication.getImageDir(1));
			
			//设置点击事件
			noticeLayout.setOnClickListener(clickListener);
			leftIcon.setOnClickListener(clickListener);
			adLayout.setOnClickListener(clickListener);
			rightIcon.setOnClickListener(clickListener);
			shortcutIcon1.setOnClickListener(clickListener);
			shortcutIcon2.setOnClickListener(clickListener);
			noticeMoreView.setOnClickListener(clickListener);
			adImage.setOnClickListener(clickListener);
			fdImage1.setOnClickListener(clickListener);
			fdImage2.setOnClickListener(clickListener);
			hotPostView1.setOnClickListener(clickListener);
			hotPostView2.setOnClickListener(clickListener);
			hotPostView3.setOnClickListener(clickListener);
		}else{
			// The cached root may still sit in the previous container; it is detached first,
			// because adding a view that already has a parent throws IllegalStateException.
			ViewGroup vg = (ViewGroup) rootView.getParent();
			if(vg != null){
				vg.removeView(rootView);
			}
		}
		return rootView;
	}
	
	/**
	 * 加载首页
	 */
	final void loadIndexPage(){
		// No action or post content is set; onAfterUIRun does not check the action and parses any
		// reply as the index page.
		ExchangeBean bean = new ExchangeBean();
		bean.setUrl("https://203.0.113.1:8888/sns/adAppController.do?getIndexPageMessage&&");
		exchangeBase.start(this, bean);
	}
	
	/**
	 * 设置通知内容文本
	 * @param content
	 */
	private void setNoticeText(String content){
		//设置不可点击
		noticeView.setClickable(false);
		
		//内容文本
		String contentText  = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
				(content.length() > 60 ? content.substring(0, 60) + "..." : content) +
				"        <a " +
				" href=\"" +
				"超链接实现效果" +
				"\">[查看详情]</a>";
		// The HTML is eight non-breaking spaces, then the content, then a [查看详情] link. Content
		// over 60 characters is cut to 60 plus "..."; for example, 75 characters show the first 60
		// and an ellipsis, while exactly 60 show whole.
		noticeView.setText(Html.fromHtml(contentText));
		noticeView.setMovementMethod(LinkMovementMethod.getInstance());//设置连接文本可运行
		
		// Each URLSpan from the parsed link is replaced by an InformationLinkSpan over the same
		// range. The text is copied, every span on the copy is cleared, and the new spans are set,
		// so the link's href plays no part in a tap.
		CharSequence text = noticeView.getText();
		if(text instanceof Spannable){
			int end = text.length();
			Spannable sp = (Spannable) noticeView.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder sspanned = new SpannableStringBuilder( text);
			sspanned.clearSpans();
			for(URLSpan url : urls){
				// Ranges are read from sp but applied to the copy; the offsets line up because the
				// copy holds the same characters.
				InformationLinkSpan clickSpan = new InformationLinkSpan(getActivity());//自定义链接行为
				sspanned.setSpan(clickSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				
			}
			noticeView.setText(sspanned);
		}
	}
	
	/**
	 * 显示广告Logo
	 * @param array
	 */
	private void showAdLogos(JSONArray array){
		// Rebuilds the banner on every call: the page list and dots are emptied, then one page and
		// one dot are made for each array element in order, so page i matches dot i.
		try {
			//清空广告图片
			if(imageViews == null){
				imageViews = new ArrayList();
			}else{
				imageViews.clear();
			}
			
			//清空下角标
			dotViews = null;
			dotsLayout.removeAllViews();
			
			// Sized to the array, so there is exactly one dot per logo.
			dotViews = new ImageView[array.length()];
			for (int i = 0; i < array.length(); i++) {
				JSONObject adLogo = array.getJSONObject(i);
				ImageView imageView = new ImageView(getActivity());
				//显示loading图片
				imageView.setImageResource(R.drawable.loading_logo);
				//加载图片
				imageLoader.loadImage(imageView, 
						HuiWanJiaApplication.screenWidth, 
						(int)getActivity().getResources().getDimension(R.dimen.fragment_home_ad_image_height),
						"https://203.0.113.1:8888/sns/" + adLogo.optString("pic_file", "")
						);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				//保存log_url
				String picName = adLogo.optString("pic_name", "");
				String linkUrl = adLogo.optString("link_url", "");
				HashMap map = new HashMap();
				map.put("pic_name", picName);
				map.put("link_url", linkUrl);
				imageView.setTag(map);
				//设置点击事件
				imageView.setOnClickListener(new HomeBannerClickListener(this));

				imageViews.add(imageView);

				//添加下角标
				ImageView imageView1 = new ImageView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Only dots after the first get a left margin, so the gap falls only between dots;
				// dot 0 starts active.
				if (i != 0) {
					lp.setMargins((int)getResources().getDimension(R.dimen.dots_left_margin),0, 0, 0);
				}
				imageView1.setLayoutParams(lp);
				dotViews[i] = imageView1;
				//设置第一个为选中
				if(i == 0){
					dotViews[i].setBackgroundResource(R.drawable.dot_active);
				}else{
					dotViews[i].setBackgroundResource(R.drawable.dot_inactive);
				}

				dotsLayout.addView(imageView1);
			}
			
			//初始化适配器
			pagerAdapter = new ImgNavigationAdapter(this);
			
			bannerPager.setAdapter(pagerAdapter);
			bannerPager.setOnPageChangeListener(pageChangeListener);
			// 设置ViewPager的默认项, 设置到中间的配置图片 让用户看不到边界
			int item = imageViews.size() * 100;
			bannerPager.setCurrentItem(item);
			
			//自动切换
			scheduler = Executors.newSingleThreadScheduledExecutor();
			// First run after 1 second, then every 2 seconds on the executor's own thread, not the
			// UI thread. Under scheduleAtFixedRate, a run that throws stops all later runs.
			scheduler.scheduleAtFixedRate(new HomeAutoScrollTask(this), 1, 2, TimeUnit.SECONDS);
		} catch (Exception e) {
			// Any bad element, such as a non-object entry, stops the loop midway with the pages
			// and dots built so far, then shows a failure toast.
			ToastUtils.showTextToast(getActivity(), "连接失败!");
			e.printStackTrace();
		}
	}
	
	/**
     * ViewPage切换监听
     */
    private OnPageChangeListener pageChangeListener = new HomePageChangeListener(this);
	
    @Override
	public void onDestroy() {
		// The page list and adapter are released only when a scheduler exists, that is, once
		// showAdLogos has run.
		if(scheduler != null){
			scheduler.shutdown();
			imageViews = null;
			pagerAdapter = null;
		}
		super.onDestroy();
    }

    @Override
    public void onPause() {
		if(scheduler != null){
			// Shutdown stops further scheduled runs; a new executor is created only inside
			// showAdLogos.
			scheduler.shutdown();
		}
        super.onPause();
    }
    
	@Override
    public void onResume(){
    	super.onResume();
    	// Forwards the resume to the pop-back listener MainActivity holds, when one is set.
    	IFGFragmentListener popListener = MainActivity.getInstance().getPopBackListener();
    	if(popListener!=null){
        	popListener.onResume();
    	}
    }
	
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// Runs before any null check, so it is called even for a null bean.
		setDialogIsShow(false);
		if(bean != null){
			//返回结果
			String json = bean.callBackContent;
			try {
				if(json != null){
					// Null content is skipped with no toast. A false success flag shows the
					// reply's msg, or a default, as a toast.
					JSONObject jsonObj = new JSONObject(bean.callBackContent.toString());
					if(jsonObj.optBoolean("success", false)){
						
						JSONObject data = jsonObj.getJSONObject("data");
						
						//获取社区ID
						String id = HuiWanJiaApplication.getStringPref("com_id");
						//设置社区ID
						if(TextUtils.isEmpty(id)){
							HuiWanJiaApplication.saveComId(data.getString("community_id"));
						}
						//保存并显示社区名
						String communityName = data.getString("community_name");
						HuiWanJiaApplication.saveComName(communityName);
						
						communityNameView.setText(communityName);
						
						//热点
						JSONArray postsArray = data.getJSONArray("hotPosts");
						// Three or more posts fill all three views and ignore the rest; two fill
						// the first two; one fills the first. A view with no post keeps its
						// earlier text and tag. Each tag is the post's post_id.
						if(postsArray.length() > 2){
							hotPostView1.setTag(postsArray.getJSONObject(0).getString("post_id"));
							hotPostView1.setText(postsArray.getJSONObject(0).getString("theme"));
							hotPostView2.setTag(postsArray.getJSONObject(1).getString("post_id"));
							hotPostView2.setText(postsArray.getJSONObject(1).getString("theme"));
							hotPostView3.setTag(postsArray.getJSONObject(2).getString("post_id"));
							hotPostView3.setText(postsArray.getJSONObject(2).getString("theme"));
						}else if(postsArray.length() > 1){
							hotPostView1.setTag(postsArray.getJSONObject(0).getString("post_id"));
							hotPostView1.setText(postsArray.getJSONObject(0).getString("theme"));
							hotPostView2.setTag(postsArray.getJSONObject(1).getString("post_id"));
							hotPostView2.setText(postsArray.getJSONObject(1).getString("theme"));
						}else if(postsArray.length() > 0){
							hotPostView1.setTag(postsArray.getJSONObject(0).getString("post_id"));
							hotPostView1.setText(postsArray.getJSONObject(0).getString("theme"));
						}
						//通知
						JSONArray noticesArray = data.getJSONArray("notice");
						// Only the first notice is shown. Its time is parsed as yyyy-MM-dd HH:mm
						// and shown as month and day. getMonth is zero-based, hence the +1: month
						// index 2 shows 3月.
						if(noticesArray.length() > 0){
							JSONObject notice = noticesArray.getJSONObject(0);
							String time = notice.getString("notice_publish_time");
							if(!TextUtils.isEmpty(time)){
							   SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
							   try {
								Date date = sdf.parse(time);
								noticeDateView.setText((date.getMonth()+1)+"月"+date.getDate()+"日");
							   } catch (ParseException e) {
								// An unparsable time leaves the date view with its earlier text.
								e.printStackTrace();
							   }
							}else{
								// An empty time falls back to the current date, formatted and
								// parsed back with minute precision.
								SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
								try {
									Date date = sdf.parse(sdf.format(new Date()));
									noticeDateView.setText((date.getMonth()+1)+"月"+date.getDate()+"日");
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							noticeTitleView.setText(notice.getString("notice_title"));
							setNoticeText(notice.getString("introduction"));
							
							// The tag keeps the raw time, which may be empty, and a type that
							// defaults to "0" when absent.
							HashMap map = new HashMap();
							map.put("id", notice.getString("id"));
							map.put("title", notice.getString("notice_title"));
							map.put("time", time);
							map.put("type", notice.optString("type", "0"));
							noticeView.setTag(map);
						}else{
							// With no notices only the date changes, to today; the title and text
							// keep whatever they showed before.
							SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
							try {
								Date date = sdf.parse(sdf.format(new Date()));
								noticeDateView.setText((date.getMonth()+1)+"月"+date.getDate()+"日");
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						
						//推送广告
						JSONArray pustAdsArray = data.getJSONArray("pustAds");
						// Only the first push ad is used. Its image is requested at (screen width
						// − padding)/2 by (screen height − ad padding)/2. For example, a width of
						// 1080 with padding 40 gives 520 px.
						if(pustAdsArray.length() > 0){
							HashMap adTag = new HashMap();
							adTag.put("link_url", pustAdsArray.getJSONObject(0).getString("link_url"));
							adTag.put("pic_name", pustAdsArray.getJSONObject(0).getString("pic_name"));
							adImage.setTag(adTag);
							imageLoader.loadImage(adImage,
									(HuiWanJiaApplication.screenWidth - 
									(int)getActivity().getResources().getDimension(R.dimen.padding_left_right)) / 2,
									(HuiWanJiaApplication.screenHeight - 
									(int)getActivity().getResources().getDimension(R.dimen.home_ad_padding)) / 2,
									"https://203.0.113.1:8888/sns/" + pustAdsArray.getJSONObject(0).getString("path"));
						}
						
						//分插广告
						JSONArray pushFdsArray = data.getJSONArray("pushFds");
						// Inline ads are square at (screen width − fd padding)/4; for example,
						// 1080 and 40 give 260 px. Two or more ads fill both views; one fills only
						// the first.
						if(pushFdsArray.length() > 1){
							HashMap fdTag1 = new HashMap();
							fdTag1.put("link_url", pushFdsArray.getJSONObject(0).getString("link_url"));
							fdTag1.put("pic_name", pushFdsArray.getJSONObject(0).getString("pic_name"));
							fdImage1.setTag(fdTag1);
							imageLoader.loadImage(fdImage1, 
									(HuiWanJiaApplication.screenWidth - 
									(int)getActivity().getResources().getDimension(R.dimen.fd_image_padding)) / 4,
									(HuiWanJiaApplication.screenWidth - 
									(int)getActivity().getResources().getDimension(R.dimen.fd_image_padding)) / 4,
									"https://203.0.113.1:8888/sns/" + pushFdsArray.getJSONObject(0).getString("path"));
							HashMap fdTag2 = new HashMap();
							fdTag2.put("link_url", pushFdsArray.getJSONObject(1).getString("link_url"));
							fdTag2.put("pic_name", pushFdsArray.getJSONObject(1).getString("pic_name"));
							fdImage2.setTag(fdTag2);
							imageLoader.loadImage(fdImage2, 
									(HuiWanJiaApplication.screenWidth - 
									(int)getActivity().getResources().getDimension(R.dimen.fd_image_padding)) / 4,
									(HuiWanJiaApplication.screenWidth - 
									(int)getActivity().getResources().getDimension(R.dimen.fd_image_padding)) / 4,
									"https://203.0.113.1:8888/sns/" + pushFdsArray.getJSONObject(1).getString("path"));
						}else if(pushFdsArray.length() > 0){
							HashMap fdTag1 = new HashMap();
							fdTag1.put("link_url", pushFdsArray.getJSONObject(0).getString("link_url"));
							fdTag1.put("pic_name", pushFdsArray.getJSONObject(0).getString("pic_name"));
							fdImage1.setTag(fdTag1);
							imageLoader.loadImage(fdImage1, 
									(HuiWanJiaApplication.screenWidth - 
									(int)getActivity().getResources().getDimension(R.dimen.fd_image_padding)) / 4,
									(HuiWanJiaApplication.screenWidth - 
									(int)getActivity().getResources().getDimension(R.dimen.fd_image_padding)) / 4,
									"https://203.0.113.1:8888/sns/" + pushFdsArray.getJSONObject(0).getString("path"));
						}
						
						//广告Logo
						JSONArray adLogoArray = data.getJSONArray("adLogos");
						// The banner is rebuilt only when at least one logo arrives; an empty
						// array keeps the current pages and scheduler.
						if (adLogoArray != null && adLogoArray.length() > 0) {
							showAdLogos(adLogoArray);
						} 
					}else{
						ToastUtils.showTextToast(getActivity(), jsonObj.optString("msg", "操作失败!"));
					}
				}
			} catch (Exception e) {
				// Any exception, including a missing key, ends parsing at that point and shows
				// this toast. The sections already filled stay on screen.
				ToastUtils.showTextToast(getActivity(), "数据返回异常!");
				e.printStackTrace();
			}
		}
	}
}
