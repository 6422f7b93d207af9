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
		case R.id.back:
			activity.finish();
			break;
		case R.id.qr_code_layout:// 二维码分享
			Intent twoDintent = new Intent(activity,
					TwoDimensionCodeActivity.class);
			activity.startActivity(twoDintent);
			break;
		case R.id.check_version_layout:
			try {
				activity.versionChecker.checkVersion(activity, "updateVersion",
						activity.exchangeBase, activity.getAppVersion());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.clear_cache_layout:
			activity.clearCacheDialog.showAtLocation(currentView,
					Gravity.CENTER, 0, 0);
			break;

		case R.id.share_layout:
			activity.sharePopup.showAtLocation(activity.logoutLayout,
					Gravity.BOTTOM, 0, 0);
			break;

		case R.id.wechat_layout:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, Wechat.NAME, null);
			break;
		case R.id.wechat_timeline_layout:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, WechatMoments.NAME, null);
			break;
		case R.id.sina_weibo_layout:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, SinaWeibo.NAME, null);
			break;

		case R.id.ok_cleared_button:
			activity.clearCacheDialog.dismiss();
			activity.loadingDialog.setMessage("正在清除中...");
			activity.loadingDialog.show();
			File file = new File(HuiWanJiaApplication.appRootPath
					+ "search.txt");
			if (file.exists()) {
				file.delete();
			}
			new CacheClearThread(this).start();
			break;

		case R.id.update_layout:
			activity.updatePopup.dismiss();
			activity.downloader.download(activity.updateUrl);
			break;

		case R.id.help_layout:
			Intent intent = new Intent(activity, HelpActivity.class);
			activity.startActivity(intent);
			break;

		case R.id.feedback_layout:
			Intent mintent = new Intent(activity, FeedbackActivity.class);
			activity.startActivity(mintent);
			break;

		case R.id.about_layout:
			Intent aboutUsIntent = new Intent(activity,
					AboutUsAcitivity.class);
			activity.startActivity(aboutUsIntent);
			break;

		case R.id.logout_button:
			String userid = HuiWanJiaApplication.getStringPref("member_no");
			if (TextUtils.isEmpty(userid)) {
				ToastUtils.showTextToast(activity, "您还未登录,请先登录！");
			} else {
				Intent removeInten = new Intent(activity,
						RemoveBindingActivity.class);
				activity.startActivity(removeInten);
			}
			break;

		case R.id.scan_down_layout:
			Intent scanIntent = new Intent(activity,
					ScanDownLoadActivity.class);
			activity.startActivity(scanIntent);
		default:
		}
	}
}
