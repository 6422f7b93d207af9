/*
 * Shows a paged list of notices under two tabs and fills a CardAdapter from server replies.
 * onCreate wires the views and listeners, then calls addTabs, which builds the tab strip, selects
 * the first tab and sends the first loadNotices request. The reply arrives in onAfterUIRun, which
 * clears the adapter on page 1 and appends the new entries. It then switches between the list and
 * the empty view, and either advances page or turns off pull-to-load. page, type, selectedTab,
 * noticeList and infoAdapter are package-private, so other classes in this package can read and
 * change the paging and tab state.
 */
package com.sydatro.hwj_1.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter2.CardAdapter;
import com.sydatro.hwj_1.model.MenuEntry;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationActivity extends BaseActivity
{
  private TextView backButton;
  private LinearLayout tabContainer;
  MyListView noticeList;
  private ArrayList tabViews;
  CardAdapter infoAdapter;
  View selectedTab;
  /**
   * One-based page number sent with each request. onAfterUIRun increments it only after a full
   * page of ten has accumulated.
   */
  int page = 1;
  private RelativeLayout backLayout;
  private RelativeLayout emptyLayout;
  private String[] tabNames = { "物业", "社区" };
  /**
   * Sent as TYPE in the notice request. It starts at 0, matching the first tab, which addTabs
   * selects.
   */
  int type = 0;

  private View.OnClickListener clickListener =new InformationBackClickListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new InformationItemClickListener(this);

  private PullRefreshListener refreshListener = new InformationRefreshListener(this);

  private void addTabs()
  {
    for (int i = 0; i < this.tabNames.length; ++i) {
       View layout = LayoutInflater.from(this).inflate(R.layout.view_tab, null);
      TextView textView = (TextView)layout.findViewById(R.id.tab_title);
       ImageView line = (ImageView)layout.findViewById(R.id.tab_highlight);
       ImageView click = (ImageView)layout.findViewById(R.id.tab_click);

      textView.setText(this.tabNames[i]);
      textView.setTextSize(18.0F);
       // Each tab gets an equal share of the screen width. With a 1080-pixel screen and two names,
       // each tab is 540 pixels wide. Its height comes from the tab_height dimension.
       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(HuiWanJiaApplication.screenWidth / this.tabNames.length, (int)getResources().getDimension(R.dimen.tab_height));

      layout.setLayoutParams(params);
       LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(HuiWanJiaApplication.screenWidth / this.tabNames.length, LinearLayout.LayoutParams.WRAP_CONTENT);

       click.setLayoutParams(lParams);
      // The view id and tag both carry the tab index, 0 for the first tab and 1 for the second, so
      // a click listener can tell the tabs apart.
      layout.setId(i);
      layout.setTag(Integer.valueOf(i));
      layout.setOnClickListener(new InformationTabClickListener(this));
      // The first tab starts selected and triggers the first request. That request goes out before
      // this tab is added to the container, with type still 0.
      if (i == 0) {
        layout.setSelected(true);
        this.selectedTab = layout;
        loadNotices();
      }
      if (i == this.tabNames.length - 1) line.setVisibility(View.GONE);
      this.tabViews.add(layout);
      this.tabContainer.addView(layout);
    }
  }

  final void loadNotices()
  {
    try
    {
       JSONObject json = new JSONObject();
      json.put("MNO", HuiWanJiaApplication.getStringPref("member_no"));
      json.put("CNO", HuiWanJiaApplication.getStringPref("com_id"));
      json.put("needText", "0");
      json.put("page", this.page);
      json.put("pagesize", 10);
      json.put("TYPE", this.type);
      this.exchangeBase.setContext(this);
      this.exchangeBase.setRequestType("3");

       ExchangeBean bean = new ExchangeBean();
      bean.setUrl("https://203.0.113.10:8888/sns/noticeAppController.do?getNoticeList&&");
      bean.setPostContent("jsonStr=" + json.toString());
      this.exchangeBase.start(this, bean);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onAfterUIRun(ExchangeBean result)
  {
    super.onAfterUIRun(result);
    // These handler messages are sent before any parsing, so they go out even when the reply is
    // null, unsuccessful or malformed.
    this.noticeList.updateHandler.sendEmptyMessage(0);
    this.noticeList.updateHandler.sendEmptyMessage(1);
    setDialogIsShow(false);
    // With no braces, the whole try block below is the body of this null check, so a null result
    // skips parsing without any message.
    if ((result != null) && (result.callBackContent != null))
      try
      {
         JSONObject json = new JSONObject(result.callBackContent.toString());
        boolean success = json.optBoolean("success", false);
        if (success == true)
        {
          // A first-page reply replaces the list. Later pages are appended to what the adapter
          // already holds.
          if (this.page == 1)
            this.infoAdapter.clear();
           JSONArray data = json.getJSONArray("data");

           String msg = json.optString("msg", "");
          for (int i = 0; i < data.length(); ++i) {
             JSONObject o = data.getJSONObject(i);
             MenuEntry entry = new MenuEntry();
            // MenuEntry serves as a carrier here: name holds the notice ID, url the TITLE, sort
            // the introduction and icon the PTIME value.
            entry.setName(o.optString("ID", ""));
            entry.setUrl(o.optString("TITLE", ""));
            entry.setSort(o.optString("introduction", ""));
            entry.setIcon(o.optString("PTIME", ""));
            this.infoAdapter.addItem(entry);
          }
          // The empty view depends on the adapter's total count across all loaded pages, not on
          // the size of this reply.
          if (this.infoAdapter.getCount() <= 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.noticeList.setVisibility(View.GONE);
          } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.noticeList.setVisibility(View.VISIBLE);
          }
          this.infoAdapter.notifyDataSetChanged();
          // If page 1 returns 10 items, the count of 10 is not below 10, so page becomes 2. If
          // page 2 then returns 4 items, 14 is below 20, so pull-to-load is turned off and page
          // stays at 2.
          if (this.infoAdapter.getCount() < this.page * 10) {
            this.noticeList.setPullLoadEnable(false);
          }
          else
            this.page += 1;
        }
        else
        {
           // A reply with success false shows the server's msg, or a fixed fallback text when msg
           // is missing.
           String msg = json.optString("msg", "获取公告资讯失败!");
          ToastUtils.showTextToast(this, msg);
        }
      } catch (JSONException e) {
        ToastUtils.showTextToast(this, "获取公告资讯失败!");
        e.printStackTrace();
      }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.information);
    this.backButton = ((TextView)findViewById(R.id.btn_back));
    this.tabContainer = ((LinearLayout)findViewById(R.id.tabs));
    this.noticeList = ((MyListView)findViewById(R.id.card_list));

    this.backLayout = ((RelativeLayout)findViewById(R.id.btn_back_layout));
    this.emptyLayout = ((RelativeLayout)findViewById(R.id.rl_empty_layout));
    this.tabViews = new ArrayList();
    this.infoAdapter = new CardAdapter(this);
    this.noticeList.setAdapter(this.infoAdapter);
    this.noticeList.setPullLoadEnable(true);
    this.noticeList.setPullRefreshEnable(true);
    this.noticeList.setLoadListener(this.refreshListener,0);
    this.noticeList.setRefreshTime();

    this.backButton.setOnClickListener(this.clickListener);
    this.backLayout.setOnClickListener(this.clickListener);
    this.noticeList.setOnItemClickListener(this.itemClickListener);

    // addTabs runs last because its first loadNotices call needs the adapter, the list and the tab
    // container already set up.
    addTabs();
  }
}
