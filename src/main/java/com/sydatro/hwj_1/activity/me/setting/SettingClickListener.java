/*
 * Dispatches every click on the settings screen and its popups by view id. Navigation rows open
 * other activities. The share row opens a bottom popup whose three items pass a platform name to
 * showShareDialog, and the cache row opens a confirm dialog. Confirming clears the cache in two
 * steps: a search file is deleted inline, then a CacheClearThread removes image folders and
 * reports back through the activity's cleanHandler. All state it reads or changes lives on the
 * held SettingActivity.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;

import java.io.File;

class SettingClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View currentView) {
		switch (currentView.getId()) {
		case R.id.rl_back:
			activity.finish();
			break;
		case R.id.rl_check:// 二维码分享
			Intent twoDintent = new Intent(activity,
					TwoDimensionCodeActivity.class);
			activity.startActivity(twoDintent);
			break;
		case R.id.rl_update:
			try {
				// Any exception from the version request is only printed, so the click leaves the
				// screen unchanged.
				activity.versionChecker.requestVersionUpdate(activity, "updateVersion",
						activity.exchangeBase, activity.getAppVersion());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_cache:
			activity.clearCacheDialog.showAtLocation(currentView,
					Gravity.CENTER, 0, 0);
			break;

		case R.id.rl_share:
			// logoutLayout serves only as the anchor whose window the popup attaches to;
			// Gravity.BOTTOM puts the popup at the bottom of the screen.
			activity.sharePopup.showAtLocation(activity.logoutLayout,
					Gravity.BOTTOM, 0, 0);
			break;

		case R.id.item_one:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, Wechat.NAME, null);
			break;
		case R.id.item_two:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, WechatMoments.NAME, null);
			break;
		case R.id.item_three:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, SinaWeibo.NAME, null);
			break;

		case R.id.confirm_button:
			activity.clearCacheDialog.dismiss();
			// The loading dialog stays up until CacheClearHandler receives message 1 from the
			// thread started below.
			activity.loadingDialog.setMessage("正在清除中...");
			activity.loadingDialog.show();
			File file = new File(HuiWanJiaApplication.appRootPath
					+ "search.txt");
			if (file.exists()) {
				file.delete();
			}
			new CacheClearThread(this).start();
			break;

		case R.id.update_button:
			activity.updatePopup.dismiss();
			activity.downloader.download(activity.updateUrl);
			break;

		case R.id.rl_help:
			Intent intent = new Intent(activity, HelpActivity.class);
			activity.startActivity(intent);
			break;

		case R.id.rl_feedback:
			Intent mintent = new Intent(activity, FeedbackActivity.class);
			activity.startActivity(mintent);
			break;

		case R.id.rl_about:
			Intent aboutUsIntent = new Intent(activity,
					AboutUsAcitivity.class);
			activity.startActivity(aboutUsIntent);
			break;

		case R.id.rl_logout:
			// A null or empty member number means no user is logged in, so unbinding is refused
			// with a toast instead of opening RemoveBindingActivity.
			String userid = HuiWanJiaApplication.getStringPref("member_no");
			if (TextUtils.isEmpty(userid)) {
				ToastUtils.showTextToast(activity, "您还未登录,请先登录！");
			} else {
				Intent removeInten = new Intent(activity,
						RemoveBindingActivity.class);
				activity.startActivity(removeInten);
			}
			break;

		case R.id.rl_exit:
			Intent scanIntent = new Intent(activity,
					ScanDownLoadActivity.class);
			activity.startActivity(scanIntent);
		default:
		}
	}
}
