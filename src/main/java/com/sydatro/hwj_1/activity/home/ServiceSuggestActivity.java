/*
 * Collects free-text feedback and posts it with the member and community numbers. submitFeedback
 * builds and sends the request. onAfterUIRun shows the server's message and closes the screen only
 * on success, so a failed submission leaves the typed text in place for another try. Click and
 * text-change handling live in separate listener objects created with this activity.
 */
package com.sydatro.hwj_1.activity.home;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSuggestActivity extends BaseActivity
{
  private TextView backButton;
  private TextView titleView;
  /**
   * Package-private, so listener classes in this package can read the typed text and reach the
   * submit button.
   */
  EditText feedbackInput;
  Button submitButton;
  private RelativeLayout backLayout;
  private View.OnClickListener clickListener = new ServiceSuggestClickListener(this);
  private TextWatcher textWatcher = new ServiceSuggestTextWatcher(this);

  final void submitFeedback() {
     JSONObject json;
    try { json = new JSONObject();

      String memberNo = HuiWanJiaApplication.getStringPref("member_no");
       String comId = HuiWanJiaApplication.getStringPref("com_id");
      json.put("MNO", memberNo);
      // The text is sent exactly as typed. This method does no empty or length check of its own.
      json.put("TXT", this.feedbackInput.getText().toString());
      json.put("CNO", comId);
      this.exchangeBase.setContext(this);
      this.exchangeBase.setRequestType("3");

       ExchangeBean bean = new ExchangeBean();
      bean.setUrl("https://203.0.113.10:8888/sns/CommunityFeedBackController.do?addFeedBack&&");
      bean.setPostContent("jsonStr=" + json.toString());
      // The action tag is set on the bean, but onAfterUIRun never reads it and treats every reply
      // the same way.
      bean.setAction("loca_city");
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
    // A null reply or null content is ignored without any message, and the screen stays open.
    if ((result == null) || (result.callBackContent == null)) return;
    try
    {
       JSONObject json = new JSONObject(result.callBackContent.toString());
      boolean success = json.optBoolean("success", false);
      if (success)
      {
         String msg = json.optString("msg", "成功!");

        ToastUtils.showTextToast(this, msg);
        finish();
      } else {
         String msg = json.optString("msg", "失败!");
        ToastUtils.showTextToast(this, msg);
      }
    }
    catch (JSONException e) {
      ToastUtils.showTextToast(this, "获连接失败!");
      e.printStackTrace();
    }
  }

  @Override
  public void onParseDataRun(ExchangeBean result)
  {
    // Adds nothing to the base parsing step. The reply is handled in onAfterUIRun.
    super.onParseDataRun(result);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.service_suggest);
    this.backButton = ((TextView)findViewById(R.id.btn_back));
    this.titleView = ((TextView)findViewById(R.id.tv_title));
    this.feedbackInput = ((EditText)findViewById(R.id.et_feedback));
    this.submitButton = ((Button)findViewById(R.id.btn_submit));
    this.backLayout = ((RelativeLayout)findViewById(R.id.btn_back_layout));

    this.backButton.setOnClickListener(this.clickListener);
    this.titleView.setOnClickListener(this.clickListener);
    this.submitButton.setOnClickListener(this.clickListener);

    this.feedbackInput.addTextChangedListener(this.textWatcher);
    this.backLayout.setOnClickListener(this.clickListener);
  }
}
