/*
 * Routes each click on the chat screen by view id: sending a letter, leaving, deleting system
 * messages, and the menu and confirm popups that lead to blacklisting the chat partner. Sending
 * reads com_id, member_no and login_token from the application's stored preferences and passes
 * them with the text to the letter service.
 */
package com.sydatro.hwj_1.activity;

import android.view.Gravity;
import android.view.View;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;

class ChatClickListener implements View.OnClickListener {
	final ChatActivity activity;
	
	ChatClickListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Both delete_bar and more_bar delete all system messages; a private chat hides delete_bar.
		switch(v.getId()) {
		case R.id.delete_bar:
			activity.deleteAllSystemMessages();
			break;
		case R.id.bt_send:
			// When StringUtil.isNull judges the text null, a toast is shown and nothing is sent.
			if(StringUtil.isNull(activity.inputEdit.getText().toString())) {
				ToastUtils.showTextToast(activity, "发送内容不能为空");
			} else {
				activity.letterService.sendPrivateLetter(activity, "sendPrivateLetters", 
						activity.exchangeBase, HuiWanJiaApplication.getStringPref("com_id"),
						activity.receiverId,
						HuiWanJiaApplication.getStringPref("member_no"), 
						HuiWanJiaApplication.getStringPref("login_token"), 
						activity.inputEdit.getText().toString());
				// The field is cleared once sendPrivateLetter returns, so the next message starts
				// empty.
				activity.inputEdit.setText("");
			}

			break;
		case R.id.tv_title_back:
		case R.id.tv_title_center:
			activity.finish();
			break;
		case R.id.more_bar:
			activity.deleteAllSystemMessages();
			break;
		// Confirming closes the dialog first, then blacklists the current receiver.
		case R.id.confirm_button:
			activity.confirmDialog.dismiss();
			activity.blacklistMember(activity.receiverId);
			break;
		case R.id.wrap_popup_more_detail:
			activity.confirmDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.bt_chat_more:
			activity.chatMenuDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.popup_cancel:
			activity.chatMenuDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
