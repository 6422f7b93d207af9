/*
 * Handles the back and done buttons of the base-info edit screen. On done it reads the three
 * trimmed inputs and, depending on the activity's editFlag, sends a single field through
 * userInfoApi.modifyUserInfo. The call carries the stored login token and member number, and every
 * other field argument is null.
 */
package com.sydatro.hwj_1.activity.me;

import android.view.View;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.windwolf.common.utils.ToastUtils;

/**
 * 点击事件
 */
class EditBaseInfoClickListener implements View.OnClickListener{
	EditBaseInfoActivity activity;
	
	EditBaseInfoClickListener(EditBaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Either of these two view ids closes the screen.
		case 2131230740:
		case 2131230741:
			//点击返回
			activity.finish();
			break;
		case 2131231013://点击完成
			// Each input is trimmed, so a field of only spaces counts as empty.
			String realName = activity.realNameInput.getText().toString().trim();
			String email = activity.emailInput.getText().toString().trim();
			String nickname = activity.nicknameInput.getText().toString().trim();
			
			// The empty toast appears only when all three inputs are blank. Otherwise editFlag
			// alone decides what is sent, and a null or unknown flag sends nothing and shows no
			// message.
			if(realName.equals("")&&email.equals("")&&nickname.equals("")){
				//输入为空.
				ToastUtils.showTextToast(activity, "输入为空！");
			}else
			//判断输入的内容类型
			if (activity.editFlag!=null&&activity.editFlag.equals("1")) {
				//昵称.直接调用接口
				activity.userInfoApi.modifyUserInfo(activity,"updateUserInfo",activity.exchangeBase,
						HuiWanJiaApplication.getStringPref("login_token"),
						HuiWanJiaApplication.getStringPref("member_no"),
						null, null, nickname, null, null, null, null,null);
			}else if(activity.editFlag!=null&&activity.editFlag.equals("2")){
				//邮箱.判断输入是否有效.
				if(activity.isValidEmail(email)){
					//调用接口
					activity.userInfoApi.modifyUserInfo(activity,"updateUserInfo",activity.exchangeBase,
							HuiWanJiaApplication.getStringPref("login_token"),
							HuiWanJiaApplication.getStringPref("member_no"),
							null, null, null, email, null, null, null,null);
				}else{
					//提示输入不正确.
					ToastUtils.showTextToast(activity, "邮箱输入有误！");
				}
			}else if(activity.editFlag!=null&&activity.editFlag.equals("3")){
				//真实姓名.直接调用接口
				activity.userInfoApi.modifyUserInfo(activity,"updateUserInfo",activity.exchangeBase,
						HuiWanJiaApplication.getStringPref("login_token"),
						HuiWanJiaApplication.getStringPref("member_no"),
						null, realName, null, null, null, null, null,null);
			}
			break;
		default:
			break;
		}
		
	}

}
