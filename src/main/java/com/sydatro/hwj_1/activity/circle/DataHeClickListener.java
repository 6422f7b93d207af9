/*
 * Dispatches taps on CircleDataHeActivity, its pop-up menu and its blacklist dialog by view id. It
 * opens the CircleFansActivity lists, a chat screen or the member info screen for memberId. The
 * is_black and is_friend fields of memberData decide whether chat, blacklisting or a follow
 * request go ahead. The more menu is rebuilt with the activity's clickListener on each tap of
 * more_layout.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.ChatActivity;
import com.sydatro.hwj_1.activity.me.TainformationActivity;
import com.sydatro.hwj_1.view.base.RelativeLayoutPopupWindow;
import com.windwolf.common.utils.ToastUtils;

class DataHeClickListener implements android.view.View.OnClickListener {
	final CircleDataHeActivity dataHeActivity;

	DataHeClickListener(CircleDataHeActivity dataHeActivity) {
		this.dataHeActivity = dataHeActivity;
	}

	/**
	 * Shared across clicks; each branch assigns a fresh intent before using it.
	 */
	Intent intent = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_label:// 返回
		case R.id.back_imageview:// 返回
			dataHeActivity.finish();
			break;
		case R.id.message_layout:// 查看粉丝
			intent = new Intent(dataHeActivity, CircleFansActivity.class);// 粉丝
			// Both list branches open CircleFansActivity for the same member and differ only in
			// type: 2 here, 1 in the next branch.
			intent.putExtra("type", 2);
			intent.putExtra("id", dataHeActivity.memberId);
			dataHeActivity.startActivity(intent);
			break;

		case R.id.title_layout:// 查看关注人
			intent = new Intent(dataHeActivity, CircleFansActivity.class);// 关注
			intent.putExtra("type", 1);
			intent.putExtra("id", dataHeActivity.memberId);
			dataHeActivity.startActivity(intent);
			break;
		case R.id.statistics_first_relative:
			// is_black values 1 and 2 each block the chat with their own message; any other value
			// closes the menu and opens a chat with msg_type 1, the member id and member_name.
			if (((String) dataHeActivity.memberData.get("is_black")).equals("1")) {
				ToastUtils.showTextToast(dataHeActivity, "该用户是您的黑名单用户，无法发送私信！");
			} else if (((String) dataHeActivity.memberData.get("is_black")).equals("2")) {
				ToastUtils.showTextToast(dataHeActivity, "该用户已把您拉黑，无法发送私信！");
			} else {
				// In this listener moreMenuDialog is assigned only by the more_layout branch, so
				// the menu branches expect the menu to have been shown first.
				dataHeActivity.moreMenuDialog.dismiss();
				intent = new Intent(dataHeActivity, ChatActivity.class);
				intent.putExtra("msg_type", "1");
				intent.putExtra("receiver", dataHeActivity.memberId);
				intent.putExtra("member_name", (String) dataHeActivity.memberData.get("member_name"));
				dataHeActivity.startActivity(intent);
			}
			break;
		case R.id.statistics_second_relative:
			intent = new Intent(dataHeActivity, TainformationActivity.class);
			intent.putExtra("otherMemberId", dataHeActivity.memberId);
			dataHeActivity.startActivity(intent);
			dataHeActivity.moreMenuDialog.dismiss();
			break;
		case R.id.more_layout:// 更多
			// A new pop-up is built on every tap and shown as a drop-down below rootLayout.
			dataHeActivity.moreMenuDialog = new RelativeLayoutPopupWindow(
					dataHeActivity, dataHeActivity.clickListener);
			dataHeActivity.moreMenuDialog
					.showAsDropDown(dataHeActivity.rootLayout);
			break;
		case R.id.left_layout:// 关注
			// A follow request is sent only when is_friend is not 1, so tapping after following
			// does nothing here.
			if (!((String) dataHeActivity.memberData.get("is_friend"))
					.equals("1")) {
				dataHeActivity.requestAttention(dataHeActivity.memberId);
			}
			break;
		case R.id.confirm_button:// 拉黑
			// The confirmation dialog is closed before the blacklist request goes out.
			dataHeActivity.blacklistTipDialog.dismiss();
			dataHeActivity.requestBlacklist(dataHeActivity.memberId);

			break;
		case R.id.statistics_third_relative:// 更多拉黑
			// A member whose is_black is 1 gets a toast; otherwise the menu closes and the
			// confirmation dialog is centred in the window.
			if (((String) dataHeActivity.memberData.get("is_black")).equals("1")) {
				ToastUtils.showTextToast(dataHeActivity, "已是黑名单用户，无需再次拉黑！");
			} else {
				dataHeActivity.moreMenuDialog.dismiss();
				dataHeActivity.blacklistTipDialog.showAtLocation(v,
						Gravity.CENTER, 0, 0);
			}
			break;
		default:
			break;
		}
	}
}
