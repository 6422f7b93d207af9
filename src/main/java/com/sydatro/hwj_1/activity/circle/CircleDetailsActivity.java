/*
 * Shows one circle post with its author, up to four pictures and a paged list of comments, and
 * lets the user praise or collect the post. onCreate binds the views and sends the first detail
 * request. loadPostDetail and praiseOrCollect post JSON bodies through the inherited exchangeBase,
 * and onAfterUIRun handles both replies, choosing by the bean's action string ("details" or
 * "collectOrPraise"). The request builder and the reply handler share the paging state in
 * currentPage and isLastPage. discussList gathers comments across pages, so each render redraws
 * the whole list, and pressing Back hands the displayed counts to the caller.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;
import com.windwolf.view.base.ScrollViewLazy;
import com.windwolf.view.base.TouchImageToDarkView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleDetailsActivity extends BaseActivity{

	private RelativeLayout rootLayout;
	private ScrollViewLazy scrollView;
	private TextView backText;
	private TextView shareText;
	private TextView praiseView;
	TextView praiseCountText;
	private TextView collectView;
	TextView collectCountText;
	TextView discussCountText;
	private TextView postContentText;
	private TextView commentCountText;
	private TextView themeText;
	private TextView memberNameText;
	private TextView pubtimeText;
	private LinearLayout shareLayout;
	private LinearLayout collectLayout;
	private LinearLayout commentLayout;
	private LinearLayout picsLayout;
	private LinearLayout discussLayout;
	/**
	 * Four fixed picture slots, pic1 to pic4; onCreate tags each with its index 0 to 3 before
	 * attaching the shared listener.
	 */
	private ImageView[] picViews;
	private TouchImageToDarkView headImage;
	private ImageView typeColorImage;
	
	private ImageSpecialLoader imageLoader;
	/**
	 * Holds one HashMap per comment, gathered over every loaded page; it is cleared only when a
	 * page-1 reply arrives.
	 */
	private ArrayList discussList;
	
	/**
	 * The next comment page to request, starting at 1; the reply handler advances it only after a
	 * full page.
	 */
	private int currentPage = 1;
	String postId = "";
	/**
	 * Set once the comment list falls short of a full page; while it is true loadPostDetail sends
	 * nothing, until onActivityResult resets it.
	 */
	private boolean isLastPage;
	/**
	 * Relative picture paths from the last detail reply that had pictures; null until such a reply
	 * arrives.
	 */
	String[] picUrls;
	
	
	/**
	 * One listener instance serves back, share, collect, comment, the author head, the root layout
	 * and all four picture slots.
	 */
	private View.OnClickListener clickListener = new CircleDetailsClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_details);
		backText = (TextView) findViewById(R.id.back_text);
		shareText = (TextView) findViewById(R.id.share_text);
		praiseView = (TextView) findViewById(R.id.praise_image);
		praiseCountText = (TextView) findViewById(R.id.praise_count_text);
		collectView = (TextView) findViewById(R.id.collect_image);
		collectCountText = (TextView) findViewById(R.id.collect_count_text);
		discussCountText = (TextView) findViewById(R.id.comment_count_text);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		collectLayout = (LinearLayout) findViewById(R.id.collect_layout);
		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		postContentText = (TextView) findViewById(R.id.post_content);
		picsLayout = (LinearLayout) findViewById(R.id.pics_layout);
		
		picViews = new ImageView[4];
		picViews[0] = (ImageView) findViewById(R.id.pic1);
		picViews[1] = (ImageView) findViewById(R.id.pic2);
		picViews[2] = (ImageView) findViewById(R.id.pic3);
		picViews[3] = (ImageView) findViewById(R.id.pic4);
		commentCountText = (TextView) findViewById(R.id.all_comment_text);
		discussLayout = (LinearLayout) findViewById(R.id.comment_list_layout);
		headImage = (TouchImageToDarkView) findViewById(R.id.head_image);
		themeText = (TextView) findViewById(R.id.thme_name);
		memberNameText = (TextView) findViewById(R.id.author_name);
		pubtimeText = (TextView) findViewById(R.id.pub_time);
		typeColorImage = (ImageView) findViewById(R.id.theme_color);
		scrollView = (ScrollViewLazy) findViewById(R.id.about_circle_scroll);
		rootLayout = (RelativeLayout) findViewById(R.id.main_layout);
		imageLoader = new ImageSpecialLoader(this,HuiWanJiaApplication.getImageDir(2));
		discussList = new ArrayList();
		
		// Adds "details_finish" to the inherited filter during setup.
		filter.addAction("details_finish");
		
		// The post id from the launching intent; every detail, praise and collect request reuses
		// it, and Back returns it.
		postId = getIntent().getStringExtra("id");
		
		backText.setOnClickListener(clickListener);
		shareText.setOnClickListener(clickListener);
		shareLayout.setOnClickListener(clickListener);
		collectLayout.setOnClickListener(clickListener);
		commentLayout.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);
		rootLayout.setOnClickListener(clickListener);
		
		
		for(int i =0;i<picViews.length;i++)
		{
			picViews[i].setTag(i);
			picViews[i].setOnClickListener(clickListener);
		}
		
		scrollView.getView();
		scrollView.setOnScrollListener(new CircleDetailsScrollListener(this));
		
		// The first request goes out with currentPage at 1 and isLastPage false.
		loadPostDetail(postId);
		
		
	}

	
	/**
	 * Builds the detail request for the given post and the current page and hands it to
	 * exchangeBase; the reply comes back in onAfterUIRun under action "details". Once isLastPage
	 * is set, a call does nothing.
	 */
	void loadPostDetail(String id)
	{
		if (!isLastPage) {
			try {
				JSONObject jsonObject = new JSONObject();
				// member_no is added only when it is stored and non-empty, while token is added
				// without that check.
				if(!TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no")))
				{
					jsonObject.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
				}
				jsonObject.put("token", HuiWanJiaApplication.getStringPref("login_token"));
				
				jsonObject.put("post_id", id);
				jsonObject.put("current_page", currentPage);
				ExchangeBean exBean = new ExchangeBean();
				String url = "https://203.0.113.1:8888/sns/postAppController.do?queryPostDetail&&";
				exBean.setUrl(url);
				exBean.setPostContent("jsonStr=" + jsonObject.toString());
				exBean.setAction("details");
				// A JSONException from put only skips the request; the user sees no error.
				exchangeBase.start(this, exBean);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Rebuilds the comment area from scratch: it removes every row, then inflates one
	 * item_comment_list row per map. Calling it with the full discussList after each page
	 * therefore keeps earlier pages on screen. Each row's head image is tagged with that
	 * commenter's member_no for the author listener.
	 */
	private void renderComments(ArrayList list)
	{
		discussLayout.removeAllViews();
		for(int i =0;i<list.size();i++)
		{
			View v = LayoutInflater.from(this).inflate(R.layout.item_comment_list, null);
			TouchImageToDarkView headImage = (TouchImageToDarkView) v.findViewById(R.id.head_pic);
			TextView memberNameText = (TextView) v.findViewById(R.id.comment_author_name);
			TextView pubTimeText = (TextView) v.findViewById(R.id.pub_time);
			TextView commentContentText = (TextView) v.findViewById(R.id.comment_content);
			HashMap map = (HashMap) list.get(i);
			memberNameText.setText((CharSequence) map.get("member_name"));
			pubTimeText.setText((CharSequence) map.get("comment_time"));
			commentContentText.setText((CharSequence) map.get("comment_txt"));
			// head_pic is a relative path appended to the server base; the image is requested
			// square at message_head_image_size.
			imageLoader.loadImage(headImage, (int)getResources().getDimension(R.dimen.message_head_image_size), (int)getResources().getDimension(R.dimen.message_head_image_size), "https://203.0.113.1:8888/sns/"+(String) map.get("head_pic"));
			headImage.setTag(map.get("member_no"));
			headImage.setOnClickListener(new CircleAuthorClickListener(this));
			discussLayout.addView(v);
		}
	}
	
	
	/**
	 * Sends a praise or collect toggle for this post, with module choosing which one; nothing is
	 * sent when no member_no is stored. The reply is handled in onAfterUIRun under action
	 * "collectOrPraise".
	 */
	final void praiseOrCollect(String module)
	{
		if(!TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no")))
		{
			try {
				JSONObject jsonObject = new JSONObject();
				String memberId = HuiWanJiaApplication.getStringPref("member_no");
				String comId = HuiWanJiaApplication.getStringPref("com_id");
				jsonObject.put("member_no",memberId);
				jsonObject.put("community_id", comId);
				String token = HuiWanJiaApplication.getStringPref("login_token");
				jsonObject.put("token", token);
				jsonObject.put("module", module);
				jsonObject.put("thing_id", postId);
				ExchangeBean exBean = new ExchangeBean();
				String url = "https://203.0.113.1:8888/sns/postAppController.do?praiseOrCollectPost&&";
				exBean.setUrl(url);
				exBean.setPostContent("jsonStr=" + jsonObject.toString());
				exBean.setAction("collectOrPraise");
				exchangeBase.start(this, exBean);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 with result code 1 reloads from page 1, which replaces the comment list;
		// any other result is ignored.
		if(requestCode == 0&&resultCode == 1)
		{
			currentPage = 1;
			isLastPage = false;
			loadPostDetail(postId);
		}
	}
	
	@Override
	public void onAfterUIRun(ExchangeBean exBean) {
		super.onAfterUIRun(exBean);
		// A missing bean or missing reply content is ignored without a message.
		if(exBean!=null&&exBean.callBackContent!=null)
		{
			try {
				JSONObject responseObject = new JSONObject(exBean.callBackContent.toString());
				boolean success = responseObject.optBoolean("success", false);
				// A failed "details" reply shows the server msg, or a fixed fallback when msg is
				// absent.
				if(exBean.getAction().equals("details"))
				{
					if(success)
					{
						JSONObject dataObject = responseObject.getJSONObject("data");
						responseObject.optString("msg", "");
						
						// Both flags default to "0", so a missing is_collect or is_praise clears
						// the selected state.
						String isCollect = dataObject.optString("is_collect", "0");
						String isPraise = dataObject.optString("is_praise", "0");
						
						if(isCollect.equals("1"))
						{
							collectView.setSelected(true);
						}
						else{
							collectView.setSelected(false);
						}
						
						if(isPraise.equals("1"))
						{
							praiseView.setSelected(true);
						}
						else{
							praiseView.setSelected(false);
						}
						
						// getJSONArray throws when "post", "post_pics" or "post_discuss" is
						// absent. The exception lands in the catch and shows the connection toast,
						// and the later sections stay as they were.
						JSONArray postArray = dataObject.getJSONArray("post");
						if(postArray!=null&&postArray.length()>0)
						{
							// Only the first object in the post array is used.
							JSONObject postObject = postArray.getJSONObject(0);
							postContentText.setText(postObject.optString("post_comment", ""));
							themeText.setText(postObject.optString("theme", ""));
							memberNameText.setText(postObject.optString("member_name", ""));
							pubtimeText.setText(postObject.optString("pubtime", ""));
							praiseCountText.setText(postObject.optString("click_praise_count", "0"));
							collectCountText.setText(postObject.optString("collect_count", "0"));
							discussCountText.setText(postObject.optString("discuss_count", "0"));
							// discuss_count fills both the action-bar counter and the comments
							// header.
							commentCountText.setText(postObject.optString("discuss_count", "0"));
							headImage.setTag(postObject.optString("member_no", ""));
							
							imageLoader.loadImage(headImage, (int)getResources().getDimension(R.dimen.message_head_image_size), (int)getResources().getDimension(R.dimen.message_head_image_size), "https://203.0.113.1:8888/sns/"+postObject.optString("head_pic", ""));
							imageLoader.loadImage(typeColorImage, (int)getResources().getDimension(R.dimen.message_head_image_size), (int)getResources().getDimension(R.dimen.message_head_image_size),"https://203.0.113.1:8888/sns/"+ postObject.optString("post_type_color_pic", ""));
						}
						
						
						JSONArray picsArray = dataObject.getJSONArray("post_pics");
						if(picsArray!=null&&picsArray.length()>0)
						{
							// Rebuilt on every reply that has pictures, one slot per array entry,
							// keeping array order.
							picUrls = new String[picsArray.length()]; 			
							for(int i = 0;i<picsArray.length();i++)
							{
								JSONObject pitem = picsArray.getJSONObject(i);
								String picurl = pitem.optString("post_pic_url", "");
								picUrls[i] = picurl;
							}
							if(picUrls.length==0)
							{
								picsLayout.setVisibility(View.GONE);
							}
							else{
								picsLayout.setVisibility(View.VISIBLE);
							}
							// at most four pictures are shown
							if(picUrls.length>4)
							{
								// URLs past index 3 stay in picUrls but get no view.
								for(int i =0;i<4;i++)
								{
									picViews[i].setVisibility(View.VISIBLE);
									imageLoader.loadImage(picViews[i], (int)getResources().getDimension(R.dimen.explore_post_pic_size),(int)getResources().getDimension(R.dimen.explore_post_pic_size), "https://203.0.113.1:8888/sns/"+picUrls[i]);
								}
								
								for(int i = picUrls.length;i<4;i++)
								{
									picViews[i].setVisibility(View.GONE);
								}
							}
							else{
								// For one to four URLs, slots 0 to length-1 load and the remaining
								// slots are hidden; with 2 URLs, pic1 and pic2 show and pic3 and
								// pic4 are hidden.
								for(int j =0;j<picUrls.length;j++)
								{
									picViews[j].setVisibility(View.VISIBLE);
									imageLoader.loadImage(picViews[j], (int)getResources().getDimension(R.dimen.explore_post_pic_size),(int)getResources().getDimension(R.dimen.explore_post_pic_size), "https://203.0.113.1:8888/sns/"+picUrls[j]);
								}
								for(int i = picUrls.length;i<4;i++)
								{
									picViews[i].setVisibility(View.GONE);
								}
							}
						}
						else{
							// A missing or empty pictures array hides the whole pictures area.
							picsLayout.setVisibility(View.GONE);
						}
						
						
						
						JSONArray commentArray = dataObject.getJSONArray("post_discuss");
						if(commentArray!=null)
						{
							// A page-1 reply replaces the list and later pages append, so the list
							// holds every comment loaded so far.
							if(currentPage == 1)
							{
								discussList.clear();
							}
							for(int i =0;i<commentArray.length();i++)
							{
								JSONObject jsonObject = commentArray.getJSONObject(i);
								HashMap map = new HashMap();
								map.put("member_no", jsonObject.optString("member_no", ""));
								map.put("member_name", jsonObject.optString("member_name", ""));
								map.put("head_pic", jsonObject.optString("head_pic", ""));
								map.put("comment_id", jsonObject.optString("comment_id", ""));
								map.put("comment_txt",jsonObject.optString("comment_txt", "") );
								map.put("comment_time", jsonObject.optString("comment_time", ""));
								discussList.add(map);
							}
							renderComments(discussList);
							// pages hold ten comments; a short page means there are no more
							if(discussList.size()<currentPage*10)
							{
								// Example: 7 comments on page 1 give 7 < 10, so paging stops. With
								// 10 comments on page 1 the request moves to page 2; 4 more make
								// 14 < 20, which stops it.
								isLastPage = true;
							}
							else{
								currentPage++;
							}
						}
					}
					else{
						ToastUtils.showTextToast(this, responseObject.optString("msg", "获取帖子详情失败!"));
					}
				}
				else if (exBean.getAction().equals("collectOrPraise")) {
					if(success)
					{
						// The reply shows its kind by key: praise_count means praise, otherwise
						// collect_count means collect. A "count" of "1" marks that icon selected.
						// With neither key only the toast shows.
						JSONObject dataObject = responseObject.getJSONObject("data");
						if(dataObject.has("praise_count"))
						{
							if(dataObject.optString("count", "0").equals("1"))
							{
								praiseView.setSelected(true);
							}
							else{
								praiseView.setSelected(false);
							}
							praiseCountText.setText(dataObject.optString("praise_count", "0"));
						}
						else if(dataObject.has("collect_count"))
						{
							if(dataObject.optString("count", "0").equals("1"))
							{
								collectView.setSelected(true);
							}
							else{
								collectView.setSelected(false);
							}
							collectCountText.setText(dataObject.optString("collect_count", "0"));
						}
						// A success toast shows the server msg, or a fixed fallback.
						ToastUtils.showTextToast(this, responseObject.optString("msg", "操作成功!"));
					}
					else{
						ToastUtils.showTextToast(this, responseObject.optString("msg", "操作失败!"));
					}
				}
			} catch (JSONException e) {
				// Any malformed reply or missing required key shows a fixed connection-failure
				// toast.
				ToastUtils.showTextToast(this, "连接失败!");
				e.printStackTrace();
			}
		}
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press returns the post id and the three displayed counts as text, with
		// result code 0, and finishes. Repeated presses and other keys go to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0)
		{
			Intent data = new Intent();
			data.putExtra("id", postId);
			// The counts are read from the text views, so they reflect the latest detail or toggle
			// reply.
			data.putExtra("praise", praiseCountText.getText().toString());
			data.putExtra("collect", collectCountText.getText().toString());
			data.putExtra("discuss", discussCountText.getText().toString());
			setResult(0, data);
			finish();
			return false;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
