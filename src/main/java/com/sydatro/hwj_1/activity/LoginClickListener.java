/*
 * Handles the login screen's clicks: opening password recovery, registration and the user
 * agreement, skipping login, and submitting credentials. Registering, skipping and logging in each
 * set the static LoginActivity.loginMode that CommunityItemClickListener later reads: "0" for
 * register and login, "1" for skip.
 */
package com.sydatro.hwj_1.activity;

import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.login.FindPasswordActivity;
import com.sydatro.hwj_1.activity.login.RegisterActivity;
import com.sydatro.hwj_1.activity.login.UserRegistrationAgreementActivity;
import com.windwolf.common.utils.RegexUtils;
import com.windwolf.common.utils.ToastUtils;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.forget_password_text:
			Intent intent = new Intent(activity, FindPasswordActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.register_text:
			Intent intentRegister = new Intent(activity, RegisterActivity.class);
			LoginActivity.loginMode="0";
			activity.startActivity(intentRegister);
			break;
		case R.id.skipButton:
			// Skipping stores three empty login values, then opens MainActivity with the action
			// "loginActivity" and closes this screen.
			HuiWanJiaApplication.saveLoginInfo("", "", "");
			Intent intent1 = new Intent(activity, MainActivity.class); 
			intent1.setAction("loginActivity");
			LoginActivity.loginMode="1";
  	        activity.startActivity(intent1); 
  	        activity.finish();
			break;
		case R.id.agreement_text:
			Intent intentAgreement = new Intent(activity, UserRegistrationAgreementActivity.class);
			intentAgreement.putExtra("title", "用户注册协议");
			intentAgreement.putExtra("context_title", activity.getResources().getString(
					R.string.register_agreement_title_1));
			intentAgreement.putExtra("context", activity.getResources().getString(
					R.string.register_agreement_1));
			activity.startActivity(intentAgreement);
			break;
		case R.id.login_button:
			// loginMode is set before validation, so it changes even when the number is rejected.
			LoginActivity.loginMode="0";
			String phone=activity.mobileInput.getText().toString();
			RegexUtils regexUtils=new RegexUtils();
			boolean phoneRight=regexUtils.checkMobile(phone);
			// Only a number that passes RegexUtils.checkMobile is sent to login; otherwise a toast
			// is shown and the password is not checked here.
			if(phoneRight){
				activity.login(activity.mobileInput.getText().toString(), activity.passwordInput.getText().toString());	
			}else{
				ToastUtils.showTextToast(activity, "手机号码格式不对");
			}
			
			break;
		default:
			break;
		}
	}
}
