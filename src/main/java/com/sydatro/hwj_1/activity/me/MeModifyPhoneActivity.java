/*
 * Handles changing the bound phone number. It sends a verification-code request for the entered
 * number, and when the server reports success it disables the get-code button and starts a
 * 60-second countdown. Clicks and text edits go to helper listener classes built from this
 * activity. The timer handler and two helper threads share the package-visible countdown field
 * alongside refreshCountdown and cancelCountdown. Network replies arrive through onAfterUIRun,
 * which branches on the action tag set when the request was built.
 */
package com.sydatro.hwj_1.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MeModifyPhoneActivity extends BaseActivity {

    EditText phoneEdit;
    EditText codeEdit;
    private  Button getCodeButton;
    Button submitButton;
    private ImageView clearIcon;

    private  RelativeLayout backLayout;
    /**
     * Seconds left before another code may be requested, where 0 means no countdown is running. It
     * is set to 60 on a successful code request and read by refreshCountdown.
     */
    int countdown = 0;

    private View.OnClickListener clickListener = new MePhoneClickListener(this);
    Handler timerHandler=new MePhoneVerifyHandler(this);
    private TextWatcher textWatcher = new MePhoneTextWatcher(this);

    /**
     * Start Countdown
     */
    private void startCountdown() {
        new MePhoneCountdownThread(this).start();
    }

    /**
     * Send a request to get phone verification code
     */
    final void requestPhoneCode(String phone,String type){
        try {
            JSONObject json=new JSONObject();
            json.put("mobile", phone);
            json.put("type", type);
            // Context and request type are set on exchangeBase before start is called for this
            // request.
            exchangeBase.setContext(this);
            exchangeBase.setRequestType("3");
            ExchangeBean exchangeBean=new ExchangeBean();
            exchangeBean.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?getPhoneCode&&");
            // The body is form-style: the jsonStr field carries the JSON text holding the mobile
            // and type values.
            exchangeBean.setPostContent("jsonStr="+json.toString());
            // onAfterUIRun compares against this action tag to tell this reply apart from other
            // replies.
            exchangeBean.setAction("getcode");
            exchangeBase.start(this, exchangeBean);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh the Countdown
     */
    final void refreshCountdown(){
        // With countdown 45 the button shows the countdown text for 45 seconds. At 0 or below it
        // gets the retry label, is re-enabled, and the counter is clamped back to 0 so no negative
        // value lingers.
        if(countdown>0){
            getCodeButton.setText("倒计时"+countdown+"秒");
        }else{
            getCodeButton.setText("重新获取");
            getCodeButton.setEnabled(true);
            countdown=0;
        }
    }

    /**
     * Cancel the Countdown
     */
    final  void cancelCountdown(){
        // Drops pending what==0 messages from the timer handler, so countdown updates queued that
        // way are never delivered.
        timerHandler.removeMessages(0);
    }

    @Override
    public void onAfterUIRun(ExchangeBean msg) {
        super.onAfterUIRun(msg);
        if (msg != null) {
            try {
                // A null reply body is ignored: no toast and no state change.
                if (msg.callBackContent != null) {
                    JSONObject json = new JSONObject(
                            msg.callBackContent.toString());
                    boolean success = json.optBoolean("success",
                            false);
                    // Replies with any other action only produce feedback on failure. A successful
                    // one is left as is.
                    if (msg.getAction().equals("getcode")) {
                        if (success) {
                            json.optString("msg", "");
                            ToastUtils.showTextToast(MeModifyPhoneActivity.this, json.optString("msg", "已发送到手机，请注意查收!"));
                            // The counter and label are set to 60 immediately, so the button reads
                            // correctly before the first tick.
                            countdown=60;
                            getCodeButton.setEnabled(false);
                            getCodeButton.setText("倒计时"+60+"秒");
                            startCountdown();
                            new MePhoneRefreshThread(this).start();
                        } else {
                            Log.d("message",
                                    "获取验证码的JSON失败===================================>");
                            // Re-enables the phone field so the user can correct the number and
                            // ask again.
                            phoneEdit.setEnabled(true);
                            ToastUtils.showTextToast(this,
                                    json.optString("msg", "获取验证码失败!"));
                        }
                    }else {
                        if (!success) {
                            phoneEdit.setEnabled(true);
                            ToastUtils.showTextToast(this,
                                    json.optString("msg", "验证失败!"));
                        }
                    }
                }
            } catch (JSONException e) {
                // A reply body that cannot be parsed as JSON is reported to the user as a
                // connection failure.
                ToastUtils.showTextToast(this, "连接失败!");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_modify_phone);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        phoneEdit.addTextChangedListener(textWatcher);
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        codeEdit.addTextChangedListener(textWatcher);
        getCodeButton = (Button) findViewById(R.id.rightButton);
        getCodeButton.setOnClickListener(clickListener);
        submitButton = (Button) findViewById(R.id.submitBtn);
        clearIcon = (ImageView) findViewById(R.id.clearIcon);

        backLayout=(RelativeLayout)findViewById(R.id.back_layout);

        clearIcon.setOnClickListener(clickListener);
        backLayout.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        // The get-code button starts enabled. Only a successful code reply disables it.
        getCodeButton.setEnabled(true);
    }

}
