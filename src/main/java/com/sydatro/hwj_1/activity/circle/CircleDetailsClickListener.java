/*
 * Routes every tap on the post-details screen by view id. Leaving the screen hands back the
 * current counts, and comment, praise, collect and report each first check that the "member_no"
 * preference is non-empty, showing a toast instead when it is. Picture taps open the image pager.
 * The head image repeats the author-profile flow of CircleAuthorClickListener, including closing
 * any open profile screen by broadcast.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.ViewPagerActivity;
import com.sydatro.hwj_1.upload.ActivityChecker;
import com.windwolf.common.utils.ToastUtils;

class CircleDetailsClickListener implements OnClickListener{

	final CircleDetailsActivity activity;

	CircleDetailsClickListener(CircleDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch(view.getId()) {
		case R.id.back_text:
		// Both ids close the screen with result code 0, and the intent carries the post id plus
		// the praise, collect and discuss counts exactly as their TextViews show them, as strings.
		case R.id.main_layout:
			intent = new Intent();
			intent.putExtra("id", activity.postId);
			intent.putExtra("praise", activity.praiseCountText.getText().toString());
			intent.putExtra("collect", activity.collectCountText.getText().toString());
			intent.putExtra("discuss", activity.discussCountText.getText().toString());
			activity.setResult(0, intent);
			activity.finish();
			break;
		case R.id.comment_layout:
			if (TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))) {
				ToastUtils.showTextToast(activity, "您还未登录无法评论！");
			} else {
				intent = new Intent(activity, CommentActivity.class);
				intent.putExtra("id", activity.postId);
				// Started for a result with request code 0, so the details activity receives the
				// comment screen's result.
				activity.startActivityForResult(intent, 0);
			}
			break;
		// Despite the share_layout id, this case sends a "PRAISE_POST" action through
		// praiseOrCollect, and the collect case below sends "COLLECT_POST" the same way.
		case R.id.share_layout:
			if (TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))) {
				ToastUtils.showTextToast(activity, "您还未登录无法点赞！");				
			} else {
				activity.praiseOrCollect("PRAISE_POST");
			}
			break;
		case R.id.collect_layout:
			if (TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))) {
				ToastUtils.showTextToast(activity, "您还未登录无法收藏！");				
			} else {
				activity.praiseOrCollect("COLLECT_POST");
			}
			break;
		// The share_text id opens ReportActivity for this post id rather than sharing.
		case R.id.share_text:
			if (TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))) {
				ToastUtils.showTextToast(activity, "您还未登录无法举报！");				
			} else {
				intent = new Intent(activity, ReportActivity.class);
				intent.putExtra("id", activity.postId);
				activity.startActivity(intent);
			}
			break;
		case R.id.pic1:
		case R.id.pic2:
		case R.id.pic3:
		case R.id.pic4:
			// The tag holds the tapped picture's index, for example 2 for pic3 if tags follow
			// order. It is sent as "position" in a Bundle together with the whole picUrls array.
			int position = (Integer) view.getTag();
			intent = new Intent(activity, ViewPagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putStringArray("data", activity.picUrls);
			intent.putExtras(bundle);  
			activity.startActivity(intent);
			break;
		case R.id.head_image:
			String memberNo = (String) view.getTag();
			if (TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))) {
				ToastUtils.showTextToast(activity, "您未登录不能查看他的资料，请登录后查看！");				
			} else if (!memberNo.equals(HuiWanJiaApplication.getStringPref("member_no"))){
				ActivityChecker checker = new ActivityChecker();
				// Any profile screen already running is asked to close before the new one starts,
				// so a second one is not stacked on top.
				if (checker.isActivityAvailable(activity, "com.sydatro.hwj_1.activity.circle.CircleDataHeActivity")) {
					Intent exitIntent = new Intent();
					exitIntent.setAction("datahe_finish");
					activity.sendBroadcast(exitIntent);	
				}
				intent = new Intent(activity, CircleDataHeActivity.class);
				intent.putExtra("id", memberNo);
				activity.startActivity(intent);
			}
			break;
		default:;
		}
	}

}
