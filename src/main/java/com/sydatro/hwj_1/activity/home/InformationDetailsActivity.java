/*
 * Shows one notice in a WebView and lets the member collect it. onCreate reads id, type, title and
 * time from the launching Intent, fills the header, configures the WebView and calls loadDetail.
 * loadDetail and collectNotice both go through the same exchangeBase and tag their ExchangeBean
 * with an action, "list" or "collect". onAfterUIRun branches on that tag: a detail reply renders
 * CONTENT and may set the collect button's state, while a collect reply sets the state from the
 * returned count.
 */
package com.sydatro.hwj_1.activity.home;

import android.os.Bundle;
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

public class InformationDetailsActivity extends BaseActivity
{
  private TextView backButton;
  private TextView collectButton;
  private WebView contentView;
  private RelativeLayout backLayout;
  private TextView titleView;
  private TextView timeView;
  /**
   * Taken from the Intent's "id" extra. It is both the NID for the detail request and the thing_id
   * for collecting.
   */
  private String noticeId;
  /**
   * Kept as the String from the Intent's "type" extra and sent unchanged as TYPE.
   */
  private String type;
  private View.OnClickListener clickListener = new InformationDetailsClickListener(this);

  final void collectNotice()
  {
    try
    {
       JSONObject json = new JSONObject();

      json.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
      json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
      json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
      json.put("module", "COLLECT_NOTICE");

      json.put("thing_id", this.noticeId);
      this.exchangeBase.setContext(this);
      this.exchangeBase.setRequestType("3");

       ExchangeBean bean = new ExchangeBean();
      bean.setUrl("https://203.0.113.10:8888/sns/postAppController.do?praiseOrCollectPost&&");
      bean.setPostContent("jsonStr=" + json.toString());
      // The "collect" action sends the reply to the count branch of onAfterUIRun.
      bean.setAction("collect");
      this.exchangeBase.start(this, bean);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void loadDetail(String id)
  {
    try
    {
       JSONObject json = new JSONObject();
      json.put("MNO", HuiWanJiaApplication.getStringPref("member_no"));
      json.put("CNO", HuiWanJiaApplication.getStringPref("com_id"));
      // needText is "1" here, while the list screen sends "0". The detail branch below reads the
      // CONTENT field of the reply.
      json.put("needText", "1");
      json.put("NID", id);
      json.put("TYPE", this.type);
      this.exchangeBase.setContext(this);
      this.exchangeBase.setRequestType("3");

       ExchangeBean bean = new ExchangeBean();
      bean.setUrl("https://203.0.113.10:8888/sns/noticeAppController.do?getNoticeList&&");
      bean.setPostContent("jsonStr=" + json.toString());
      bean.setAction("list");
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
      if (json.optBoolean("success", false))
      {
        if (result.getAction().equals("list"))
        {
           JSONArray detail = json.getJSONArray("data");
           JSONObject d;
           String content;
          // Only the first element of data is used. An empty array leaves the WebView and the
          // button untouched.
          if (detail.length() > 0) {
            d = detail.getJSONObject(0);
            String hasCollection = d.optString("hascollection", "-1");
            content = d.optString("CONTENT", "");
            this.contentView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            // hascollection defaults to "-1" when missing. Only "1" or "0" change the button; any
            // other value keeps its current state.
            if (hasCollection.equals("1"))
              this.collectButton.setSelected(true);
            else if (hasCollection.equals("0"))
              this.collectButton.setSelected(false);
          }
        } else if (result.getAction().equals("collect"))
        {
           JSONObject data = json.getJSONObject("data");
           String count = data.optString("count", "0");
          // Any count other than "1" clears the selected state, including a missing count, which
          // defaults to "0".
          if (count.equals("1"))
            this.collectButton.setSelected(true);
          else this.collectButton.setSelected(false);
        }
      }
      else {
         String msg1 = json.optString("msg", "连接失败!");
        ToastUtils.showTextToast(this, msg1);
      }
    }
    catch (JSONException e) {
      ToastUtils.showTextToast(this, "连接失败!");
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.information_details);
    this.backButton = ((TextView)findViewById(R.id.btn_back));
    this.collectButton = ((TextView)findViewById(R.id.btn_collect));
     this.contentView = ((WebView)findViewById(R.id.details_content));

    this.backLayout = ((RelativeLayout)findViewById(R.id.btn_back_layout));
    this.titleView = ((TextView)findViewById(R.id.info_title));
    this.timeView = ((TextView)findViewById(R.id.info_time));

     WebSettings settings = this.contentView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setPluginState(WebSettings.PluginState.ON);
    settings.setAllowFileAccess(false);
    settings.setAllowFileAccessFromFileURLs(false);
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setLoadWithOverviewMode(true);
    settings.setDefaultTextEncodingName("UTF-8");

    this.noticeId = getIntent().getStringExtra("id");
    this.type = getIntent().getStringExtra("type");

    System.out.println("type==================?" + this.type);
    this.titleView.setText(getIntent().getStringExtra("title").toString());
    // The publish time is shown inside a fixed label and square brackets.
    this.timeView.setText("发布日期:[" + getIntent().getStringExtra("time").toString() + "]");

    this.backButton.setOnClickListener(this.clickListener);
    this.collectButton.setOnClickListener(this.clickListener);
    this.backLayout.setOnClickListener(this.clickListener);

    loadDetail(this.noticeId);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only the first back event, with no repeats, sets result code 1 and finishes. Returning false
    // skips the default back handling in super, while held-down repeats fall through to it.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      setResult(1);
      finish();
      return false;
    }

    return super.onKeyDown(keyCode, event);
  }
}
