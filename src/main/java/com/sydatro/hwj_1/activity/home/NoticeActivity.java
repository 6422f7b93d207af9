/*
 * Lists the member's collected notices under two tabs in a swipeable list and can remove a
 * collection. addTabs selects the first tab and calls loadCollectedNotices, which posts page and
 * type unless every page has already arrived. onAfterUIRun branches on the bean's action.
 * "CollectNotices" fills the notices list the SwipeAdapter was built on and updates page,
 * loadState and allLoaded. "delete" drops the row at deletePosition. deleteCollect only sends the
 * request, so deletePosition must already name the row when its reply arrives.
 */
package com.sydatro.hwj_1.activity.home;

import android.os.Bundle;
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
import com.sydatro.hwj_1.adapter2.SwipeAdapter;
import com.sydatro.hwj_1.model.MenuEntry;
import com.sydatro.hwj_1.view.utils.SwipeListView;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity
{
  private RelativeLayout backLayout;
  private RelativeLayout emptyLayout;
  private LinearLayout tabContainer;
  private SwipeListView listView;
  private ArrayList tabViews;
  private String[] tabNames = { "物业", "社区" };
  View selectedTab;
  SwipeAdapter adapter;
  /**
   * The same list is passed to the SwipeAdapter in onCreate. Adding to it or clearing it here
   * changes what the list shows once notifyDataSetChanged runs.
   */
  ArrayList<MenuEntry> notices;
  int type = 0;
  int page = 1;
  /**
   * A value of 1 means the last reply was a full page, so the next reply is appended. A value of 0
   * means the next reply replaces the list.
   */
  int loadState = 0;

  /**
   * Once this is true, loadCollectedNotices returns without sending anything. Nothing in this
   * class sets it back to false.
   */
  boolean allLoaded = false;
  /**
   * Index of the row to remove when a delete reply succeeds. onAfterUIRun reads it but this class
   * never assigns it, so it must be set before the delete reply is handled.
   */
  int deletePosition;

  private void addTabs()
  {
    for (int i = 0; i < this.tabNames.length; ++i) {
       View layout = LayoutInflater.from(this).inflate(R.layout.view_tab, null);
      TextView textView = (TextView)layout.findViewById(R.id.tab_title);
       ImageView line = (ImageView)layout.findViewById(R.id.tab_highlight);
       ImageView click = (ImageView)layout.findViewById(R.id.tab_click);

      textView.setText(this.tabNames[i]);
      textView.setTextSize(18.0F);
       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(HuiWanJiaApplication.screenWidth / this.tabNames.length,(int)getResources().getDimension(R.dimen.tab_height));
      layout.setLayoutParams(params);

       LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(HuiWanJiaApplication.screenWidth / this.tabNames.length, LinearLayout.LayoutParams.WRAP_CONTENT);
       click.setLayoutParams(lParams);
      layout.setId(i);
      layout.setTag(Integer.valueOf(i));
      layout.setOnClickListener(new NoticeTabClickListener(this));

      if (i == 0) {
        layout.setSelected(true);
        this.selectedTab = layout;
        // The first page is requested while the tab strip is still being built, with type 0 and
        // page 1.
        loadCollectedNotices();
      }
      if (i == this.tabNames.length - 1) line.setVisibility(View.GONE);
      this.tabViews.add(layout);
      this.tabContainer.addView(layout);
    }
  }

  final void deleteCollect(String module, String thingId)
  {
    try
    {
       JSONObject json = new JSONObject();
      json.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
      json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
      json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
      json.put("module", module);
      json.put("thing_id", thingId);
      this.exchangeBase.setContext(this);
      this.exchangeBase.setRequestType("3");

       ExchangeBean bean = new ExchangeBean();
      bean.setUrl("https://203.0.113.10:8888/sns/postAppController.do?praiseOrCollectPost&&");
      bean.setPostContent("jsonStr=" + json.toString());
      // The "delete" action sends the reply to the removal branch of onAfterUIRun.
      bean.setAction("delete");
      this.exchangeBase.start(this, bean);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }

  final void loadCollectedNotices()
  {
    if (!this.allLoaded)
      try
      {
         JSONObject json = new JSONObject();
         String token = HuiWanJiaApplication.getStringPref("login_token");
         String memberNo = HuiWanJiaApplication.getStringPref("member_no");
        json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
        json.put("token", token);
        json.put("member_no", memberNo);
        // The page goes to the server as current_page. The size check in onAfterUIRun assumes ten
        // notices per page.
        json.put("current_page", this.page);
        json.put("type", this.type);
        this.exchangeBase.setContext(this);
        this.exchangeBase.setRequestType("3");

         ExchangeBean bean = new ExchangeBean();
        bean.setUrl("https://203.0.113.10:8888/sns/collectAppController.do?queryMemberCollectNotices&&");
        bean.setPostContent("jsonStr=" + json.toString());
        bean.setAction("CollectNotices");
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
    if ((result == null) || (result.callBackContent == null)) return;
    try
    {
       JSONObject json = new JSONObject(result.callBackContent.toString());
      boolean success = json.optBoolean("success", false);
      if (result.getAction().equals("CollectNotices")) {
        if (success) {
          // Any reply other than the one following a full page replaces the list contents instead
          // of appending to them.
          if (this.loadState != 1) this.notices.clear();
           JSONObject data = json.getJSONObject("data");
           JSONArray noticeArray = data.getJSONArray("notices");
           JSONObject n;
           MenuEntry entry;
          for (int i = 0; i < noticeArray.length(); ++i) {
            n = noticeArray.getJSONObject(i);
            entry = new MenuEntry();
            entry.setName(n.optString("id", ""));
            entry.setUrl(n.optString("notice_title", ""));
            entry.setSort(n.optString("notice_content", ""));
            entry.setIcon(n.optString("notice_publish_time", ""));
            this.notices.add(entry);
          }
          this.adapter.notifyDataSetChanged();
          if (this.adapter.getCount() <= 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
          } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
          }

          // If page 1 brings 10 notices, the size of 10 is not below 10, so page becomes 2 and
          // loadState becomes 1. If page 2 then brings 3, they are appended and 13 is below 20, so
          // allLoaded becomes true and loadState returns to 0.
          if (this.notices.size() < this.page * 10) {
            this.allLoaded = true;
            this.loadState = 0;
          } else {
            this.page += 1;
            this.loadState = 1;
          }
        } else {
           String msg = json.optString("msg", "失败!");
          ToastUtils.showTextToast(this, msg);
        }
      } else if (result.getAction().equals("delete")) {
        if (success) {
          // On success, the entry at deletePosition is removed from the adapter's items, the
          // swiped row is closed and the list is redrawn. A failed delete changes nothing and
          // shows no message.
          this.adapter.getItems().remove(this.deletePosition);
          this.listView.closeOpenedItem();
          this.adapter.notifyDataSetChanged();
        }
      }
    }
    catch (JSONException e) {
      // A malformed reply to either action shows the same fixed error text.
      ToastUtils.showTextToast(this, "获取公告资讯失败!");
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.notices);

    this.backLayout = ((RelativeLayout)findViewById(R.id.btn_back_layout));
    this.emptyLayout = ((RelativeLayout)findViewById(R.id.rl_empty_layout));

    this.tabContainer = ((LinearLayout)findViewById(R.id.tabs));
    this.listView = ((SwipeListView)findViewById(R.id.lv_swipe_list));
    // notices must exist before the adapter is built, and both before addTabs, because addTabs
    // sends the first request whose reply fills this list.
    this.notices = new ArrayList();
    this.adapter = new SwipeAdapter(this, this.notices, new NoticeClickListener(this), this.listView);
    this.listView.setAdapter(this.adapter);
    this.tabViews = new ArrayList();
    addTabs();

    this.listView.setOnItemClickListener(new NoticeItemClickListener(this));
    this.listView.setOnScrollListener(new NoticeScrollListener(this));

    this.backLayout.setOnClickListener(new NoticeClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      // Same first-press back handling as the detail screen, but the caller receives result code
      // 5.
      setResult(5);
      finish();
      return false;
    }

    return super.onKeyDown(keyCode, event);
  }
}
