/*
 * Routes taps on the more-services screen to other screens by matching the tapped view's id, and
 * shows a toast when the user may not enter. Most cases run two gates on prefs read through
 * HuiWanJiaApplication.getStringPref at tap time: a non-empty "member_no" means logged in, and an
 * "Iscommit" of "1", "2" or "3" allows entry. The imageListLayout case checks neither pref, member
 * management accepts only "1", and the post button checks login only. Because the prefs are read
 * on every tap, a login or role change takes effect without rebuilding the listener.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.circle.AllActivity;
import com.sydatro.hwj_1.activity.circle.CirclePublishPostActivity;
import com.sydatro.hwj_1.activity.home.ServiceSurveyActivity;
import com.sydatro.hwj_1.activity.me.service.CarManageActivity;
import com.sydatro.hwj_1.activity.me.service.CleanFeedBackActivity;
import com.sydatro.hwj_1.activity.me.service.HousekeeperEvaluationActivity;
import com.sydatro.hwj_1.activity.me.service.MemberManageActivity;
import com.sydatro.hwj_1.activity.me.service.PropertyQueryActivity;
import com.sydatro.hwj_1.model.KeyValueItem;
import com.sydatro.hwj_1.model.LabelBean;
import com.windwolf.common.utils.ToastUtils;

/**
 * Routes taps on MoreServiceActivity tiles. Every tile except the post-type cells needs a non-empty
 * member_no pref before it opens anything.
 */
class MoreServiceClickListener implements View.OnClickListener {

	/**
	 * Host screen, used both as the Context for each Intent (through getActivity()) and as the
	 * launcher through startActivity.
	 */
	final MoreServiceActivity activity;

	MoreServiceClickListener(MoreServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A view whose id matches none of the cases falls to default and is ignored.
		switch (view.getId()) {
		case R.id.submit_login_button:
			// Posting needs only a login; the role pref is not consulted here.
			if (TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))) {
				ToastUtils.showTextToast(activity.getActivity(), "你需要登录后才能发帖子！");
				return;
			}
			Intent intent = new Intent(activity.getActivity(), CirclePublishPostActivity.class);
			intent.putExtra("type", "main");
			activity.startActivity(intent);
			break;
		case R.id.imageListLayout:
			// The tag must be a KeyValueItem bound to the view beforehand; its key is passed as
			// the "id" extra and its value as "title".
			KeyValueItem item = (KeyValueItem) view.getTag();
			Intent homeListIntent = new Intent(activity.getActivity(),AllActivity.class);
			homeListIntent.putExtra("id", item.getKey());
			homeListIntent.putExtra("title", item.getValue());
			activity.startActivity(homeListIntent);
			break;
		case R.id.adapter_image_item_container:
			// The whole LabelBean goes into the Intent as "publicServerItem", so it has to be
			// Serializable or Parcelable for putExtra to accept it.
			LabelBean labelBean = (LabelBean) view.getTag();
			Log.d("message", "公共服务下的功能选项================："+ labelBean.getLabel()+" type_id:"+labelBean.getCode());
			// The log line above runs before this check, so the tap is logged even when the user
			// is logged out.
			if(TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))){
				ToastUtils.showTextToast(activity.getActivity(), "您还未登录,请先登录！");
				return;
			}
			// Role gate: "1", "2" or "3" opens the screen; any other value, for example "0", only
			// shows the toast.
			if(HuiWanJiaApplication.getStringPref("Iscommit").equals("1") || HuiWanJiaApplication.getStringPref("Iscommit").equals("2") || HuiWanJiaApplication.getStringPref("Iscommit").equals("3")){
				Intent propertyQueryIntent = new Intent(activity.getActivity(),PropertyQueryActivity.class);
				propertyQueryIntent.putExtra("publicServerItem", labelBean);
				activity.startActivity(propertyQueryIntent);
			} else {
				ToastUtils.showTextToast(activity.getActivity(), "普通用户不能操作");
			}
			break;
		case R.id.public_service_layout:
			// The role pref is printed before the login check, so it is printed on every tap of
			// this tile.
			System.out.println("-------------------------------"+HuiWanJiaApplication.getStringPref("Iscommit"));
			if(TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))){
				ToastUtils.showTextToast(activity.getActivity(), "您还未登录,请先登录！");
				return;
			}
			// Same login-then-role order as the other tiles, so a logged-out user sees the login
			// toast, not the role toast.
			if(HuiWanJiaApplication.getStringPref("Iscommit").equals("1") || HuiWanJiaApplication.getStringPref("Iscommit").equals("2") || HuiWanJiaApplication.getStringPref("Iscommit").equals("3")){
				Intent ThePublicServiceIntent = new Intent(activity.getActivity(),ThePublicServiceActivity.class);
				activity.startActivity(ThePublicServiceIntent);
			} else {
				ToastUtils.showTextToast(activity.getActivity(), "普通用户，无法公共报修！");
			}
			break;
		case R.id.property_service_layout:
			if(TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))){
				ToastUtils.showTextToast(activity.getActivity(), "您还未登录,请先登录！");
				return;
			}
			if(HuiWanJiaApplication.getStringPref("Iscommit").equals("1") || HuiWanJiaApplication.getStringPref("Iscommit").equals("2") || HuiWanJiaApplication.getStringPref("Iscommit").equals("3")){
				Intent cleanFeedBackIntent = new Intent(activity.getActivity(),CleanFeedBackActivity.class);
				activity.startActivity(cleanFeedBackIntent);
			} else {
				ToastUtils.showTextToast(activity.getActivity(), "普通用户，无法保洁反馈！");
			}
			break;
		case R.id.shortcut_function_layout_1:
			if(TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))){
				ToastUtils.showTextToast(activity.getActivity(), "您还未登录,请先登录！");
				return;
			}
			if(HuiWanJiaApplication.getStringPref("Iscommit").equals("1") || HuiWanJiaApplication.getStringPref("Iscommit").equals("2") || HuiWanJiaApplication.getStringPref("Iscommit").equals("3")){
				Intent housekeeperEvalationIntent = new Intent(activity.getActivity(),HousekeeperEvaluationActivity.class);
				activity.startActivity(housekeeperEvalationIntent);
			} else {
				ToastUtils.showTextToast(activity.getActivity(), "普通用户，无法管家评价！");
			}
			break;
		case R.id.shortcut_function_layout_2:
			if(TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))){
				ToastUtils.showTextToast(activity.getActivity(), "您还未登录,请先登录！");
				return;
			}
			if(HuiWanJiaApplication.getStringPref("Iscommit").equals("1") || HuiWanJiaApplication.getStringPref("Iscommit").equals("2") || HuiWanJiaApplication.getStringPref("Iscommit").equals("3")){
				Intent serviceSurveyIntent = new Intent(activity.getActivity(),ServiceSurveyActivity.class);
				activity.startActivity(serviceSurveyIntent);
			} else {
				ToastUtils.showTextToast(activity.getActivity(), "普通用户，无法参与问卷调查！");
			}
			break;
		case R.id.shortcut_function_layout_3:
			// Written as if/else rather than an early return, but the effect matches the other
			// cases: a logged-out user only gets a toast.
			if (TextUtils.isEmpty(HuiWanJiaApplication
					.getStringPref("member_no"))) {
				ToastUtils.showTextToast(activity.getActivity(),"您需要登录后才能管理成员！");
			} else {
				// Stricter than the other tiles: only "1" passes, so a user whose value is "2" or
				// "3" gets the 非户主 toast.
				if (HuiWanJiaApplication.getStringPref("Iscommit").equals("1")) {
					Intent memberManageIntent = new Intent(activity.getActivity(),MemberManageActivity.class);
					activity.startActivity(memberManageIntent);
				} else {
					ToastUtils.showTextToast(activity.getActivity(), "非户主无成员管理权限");
				}
			}
			break;
		case R.id.shortcut_function_layout_4:
			if(TextUtils.isEmpty(HuiWanJiaApplication.getStringPref("member_no"))){
				ToastUtils.showTextToast(activity.getActivity(), "您需要登录后才能管理车辆！");
			} else {
				// Car management uses the wider "1", "2" or "3" gate, unlike member management
				// above.
				if (HuiWanJiaApplication.getStringPref("Iscommit").equals("1") || HuiWanJiaApplication.getStringPref("Iscommit").equals("2") || HuiWanJiaApplication.getStringPref("Iscommit").equals("3")) {
					Intent carManageIntent = new Intent(activity.getActivity(),CarManageActivity.class);
					activity.startActivity(carManageIntent);
				} else {
					ToastUtils.showTextToast(activity.getActivity(), "普通用户无车辆管理权限");
				}
			}
			break;
		default:
			break;
		}

	}

}
