/*
 * Routes each tap on the MeFragmentActvity profile page to its action by view id: most rows just
 * start another activity from the fragment, while logout, owner authentication, repair service and
 * messages run extra logic. The logout row only shows the fragment's logoutDialog; that dialog's
 * confirm_button, also handled here, does the actual sign-out. The owner-related rows branch on
 * the stored "Iscommit" preference string, so what a tap does depends on that value at the moment
 * of the click.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.LoginActivity;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.me.blacklist.BlacklistActivity;
import com.sydatro.hwj_1.activity.me.collect.MyCollectedActivity;
import com.sydatro.hwj_1.activity.me.fans.MyAttentionActivity;
import com.sydatro.hwj_1.activity.me.fans.MyFansActivity;
import com.sydatro.hwj_1.activity.me.service.MyServiceActivity;
import com.sydatro.hwj_1.activity.me.setting.SettingActivity;
import com.windwolf.common.utils.ToastUtils;

class MeFragmentClickListener implements View.OnClickListener {
    /**
     * Host fragment that every action goes through; getActivity() is dereferenced directly, so the
     * fragment must be attached to an activity when a click arrives.
     */
    final MeFragmentActvity fragment;

    MeFragmentClickListener(MeFragmentActvity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here match no case, and the tap is ignored.
        switch (v.getId()) {
            case R.id.me_fragment_profile:
                // 打开个人信息界面
                Intent profileIntent = new Intent(fragment.getActivity(), MeInformationActivity.class);
                fragment.startActivity(profileIntent);
                break;
            case R.id.me_fragment_logout:
                // Only shows the confirmation popup centred over the tapped view; nothing is
                // cleared until confirm_button is pressed.
                fragment.logoutDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            // Sign-out order: close the popup, let the fragment log out, blank the saved login
            // info and community id, broadcast the "activity_finish" action, and open
            // LoginActivity; the host is finished last because the earlier steps still need
            // getActivity().
            case R.id.confirm_button:
                fragment.logoutDialog.dismiss();
                fragment.logout();
                HuiWanJiaApplication.saveLoginInfo("","","");
                HuiWanJiaApplication.saveComId("");
                Intent intent = new Intent();
                intent.setAction("activity_finish");
                fragment.getActivity().sendBroadcast(intent);
                Intent logoutLoginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(logoutLoginIntent);
                fragment.getActivity().finish();
                break;
            case R.id.me_fragment_action_button:
                Intent loginIntent = new Intent(fragment.getActivity(),
                        LoginActivity.class);
                fragment.startActivity(loginIntent);
                // After starting login, posts an empty message with what 21 to MainActivity's
                // shared handler; the reaction to it is in that handler.
                MainActivity.sharedHandler.sendEmptyMessage(21);
                break;
            case R.id.me_fragment_about:
                // The view ids in this switch do not match their targets by name (this one opens
                // MyAttentionActivity, clear_cache opens MyFansActivity), so go by the target
                // class when changing a row.
                Intent attentionIntent = new Intent(fragment.getActivity(), MyAttentionActivity.class);
                fragment.startActivity(attentionIntent);
                break;
            case R.id.me_fragment_clear_cache:
                Intent fansIntent = new Intent(fragment.getActivity(), MyFansActivity.class);
                fragment.startActivity(fansIntent);
                break;
            case R.id.me_fragment_householder:
                // 跳转到维修服务
                if ((HuiWanJiaApplication.getStringPref("Iscommit")).equals("1")||(HuiWanJiaApplication.getStringPref("Iscommit")).equals("2")||(HuiWanJiaApplication.getStringPref("Iscommit")).equals("3")) {
                    Intent serviceIntent = new Intent(fragment.getActivity(),
                            MyServiceActivity.class);
                    fragment.startActivity(serviceIntent);
                } else {
                    ToastUtils.showTextToast(fragment.getActivity(), "无维修服务");
                }
                break;
            case R.id.me_fragment_householder_auth:
                // 跳转到处理用户业主认证
                if ((HuiWanJiaApplication.getStringPref("Iscommit")).equals("0")) {
                    fragment.requestHolderInfo();
                } else if ((HuiWanJiaApplication.getStringPref("Iscommit")).equals("1")) {
                    Intent certificationIntent = new Intent(fragment.getActivity(),
                            HouseHeadCertificationPreViewActivity.class);
                    fragment.startActivity(certificationIntent);
                } else {
                    ToastUtils.showTextToast(fragment.getActivity(), "已绑定户主，无需认证");
                }
                break;
            case R.id.me_fragment_order:
                Intent publishIntent = new Intent(fragment.getActivity(),
                        MePublishActivity.class);
                fragment.startActivity(publishIntent);
                break;
            case R.id.me_fragment_address:
                Intent peopleNearIntent = new Intent(fragment.getActivity(),
                        MePeopleNearActivity.class);
                fragment.startActivity(peopleNearIntent);
                break;
            case R.id.me_fragment_favorite:
                Intent collectedIntent = new Intent(fragment.getActivity(), MyCollectedActivity.class);
                fragment.startActivity(collectedIntent);
                break;
            case R.id.me_fragment_share_app:
                Intent bookPhoneIntent = new Intent(fragment.getActivity(), MeBookPhoneActivity.class);
                fragment.startActivity(bookPhoneIntent);
                break;
            case R.id.me_fragment_feedback:
                Intent lookNumIntent = new Intent(fragment.getActivity(), MeLookNumActivity.class);
                fragment.startActivity(lookNumIntent);
                break;
            case R.id.me_fragment_exit:
                Intent blacklistIntent = new Intent(fragment.getActivity(), BlacklistActivity.class);
                fragment.startActivity(blacklistIntent);
                break;
            case R.id.me_fragment_settings:
                Intent settingIntent = new Intent(fragment.getActivity(),
                        SettingActivity.class);
                fragment.startActivity(settingIntent);

                break;
            case R.id.me_fragment_messages:
                // This row opens nothing; it only has the fragment mark messages read.
                fragment.markMessagesRead();
                break;
        }
    }
}
