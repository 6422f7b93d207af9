/*
 * Changes the signed-in member's password. All three password fields share one text watcher, and
 * the submit button and title views share one click listener. changePassword posts the old and new
 * passwords with the stored token and member number, and onAfterUIRun treats any reply as the
 * password result. On success it broadcasts activity_finish, opens LoginActivity and finishes this
 * screen. dispatchTouchEvent hides the soft keyboard when a press lands outside the focused text
 * field.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.LoginActivity;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MeModifyPassword extends BaseActivity
{
    private RelativeLayout titleBar;   // 标题栏  	
    private ImageView backButton;    // “后退”按钮
    EditText oldPassword;      // 原密码
    EditText newPassword;      // 新密码
    EditText confirmPassword;  // 密码确认
    Button submitButton;     // “提交”按钮     
    private View.OnClickListener clickListener = new MePasswordClickListener(this);
    private TextWatcher textWatcher = new MePasswordTextWatcher(this);
    private Intent intent;

    /**
     * The request sets no action name, so onAfterUIRun does not check one. A JSONException while
     * building the body shows a toast and sends nothing.
     */
    void changePassword(String oldPwd, String newPwd)
    {
        try
        {
            JSONObject message = new JSONObject();
            message.put("token", HuiWanJiaApplication.getStringPref("login_token"));
            message.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
            message.put("old_pwd", oldPwd);
            message.put("new_pwd", newPwd);
            ExchangeBean bean = new ExchangeBean();
            bean.setUrl("https://203.0.113.10:8888/sns/UserAppController.do?modifyPassword&&");
            bean.setPostContent("jsonStr=" + message.toString());
            exchangeBase.start(this, bean);
        }
        catch (JSONException e)
        {
        	ToastUtils.showTextToast(this,"请求接口失败！");
            e.printStackTrace();
        }
    }
    
    /**
     * True only when v is an EditText and the touch point lies outside its window bounds; a point
     * exactly on an edge counts as outside because the comparisons are strict. Example: for a
     * field at left 0, top 100, 300 wide and 50 high, a press at y 120 gives false and a press at
     * y 200 gives true. A null view or a non-EditText view gives false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event){
		boolean flag = false;
		if(v==null||!(v instanceof EditText)){return flag;}
		int[] l = {0,0};
		v.getLocationInWindow(l);
		int left = l[0];
		int top = l[1];
		int right = left + v.getWidth();
		int bottom = top + v.getHeight();
		if(event.getX()>left&&event.getX()<right&&event.getY()>top&&event.getY()<bottom){flag =  false;}else{flag =  true;}
		return flag;
	}
	
	@Override  
	public boolean dispatchTouchEvent(MotionEvent ev) {  
		boolean is_r = false;
		// Only presses are checked. When nothing has focus, current_no is null and the check
		// returns false, so the keyboard call never receives a null view.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){  
			View current_no = getCurrentFocus();
			boolean should_hi = isTouchOutsideEditText(current_no,ev);
			if(should_hi){
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if(imm != null){
					imm.hideSoftInputFromWindow(current_no.getWindowToken(), 0);
				}
			}
			is_r = super.dispatchTouchEvent(ev);
		}else{
			// Other events follow the same order as the base Activity: the window gets them first,
			// and onTouchEvent runs only if nothing consumed them.
			if(getWindow().superDispatchTouchEvent(ev)){
				is_r = true;
			}else{
				is_r = onTouchEvent(ev);
			}
		}
		return is_r;
	}  

    @Override
    public void onAfterUIRun(ExchangeBean bean)
    {
        super.onAfterUIRun(bean);
        if(bean!=null&&bean.getCallBackContent()!=null)
        {
            try
            {
                JSONObject message = new JSONObject(bean.callBackContent.toString());
                // A missing success flag counts as failure.
                boolean result = message.optBoolean("success", false);
                if (result)
                {
                    intent = new Intent();
                    // Broadcasts activity_finish, then opens LoginActivity and closes this screen.
                    // The toast shows after finish, with the server msg or a default.
                    intent.setAction("activity_finish");
                    sendBroadcast(intent);
                    intent = new Intent(this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                    ToastUtils.showTextToast(this, message.optString("msg", "密码修改成功！"));
                }
                else
                {
                    ToastUtils.showTextToast(this, message.optString("msg", "密码修改失败！"));
                }
            }
            catch (JSONException e)
            {
            	ToastUtils.showTextToast(this,"获连接失败!");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onParseDataRun(ExchangeBean bean)
    {
        super.onParseDataRun(bean);

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_settings_set_password);
        // 组件实例化
        backButton = (ImageView) findViewById(R.id.iv_me_modify_password_back);
        backButton.setOnClickListener(clickListener);
        oldPassword = (EditText) findViewById(R.id.et_me_modify_password_old);
        oldPassword.addTextChangedListener(textWatcher);
        newPassword = (EditText) findViewById(R.id.et_me_modify_password_new);
        newPassword.addTextChangedListener(textWatcher);
        confirmPassword = (EditText) findViewById(R.id.et_me_modify_password_confirm);
        confirmPassword.addTextChangedListener(textWatcher);
        submitButton = (Button) findViewById(R.id.btn_send_mobile_onclick_submit);
        submitButton.setOnClickListener(clickListener);
        titleBar = (RelativeLayout) findViewById(R.id.back_layout);
        titleBar.setOnClickListener(clickListener);
    }
}
