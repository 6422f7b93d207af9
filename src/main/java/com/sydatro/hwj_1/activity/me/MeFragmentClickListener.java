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
    final MeFragmentActvity fragment;

    MeFragmentClickListener(MeFragmentActvity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_fragment_profile:
                // 打开个人信息界面
                Intent intent26 = new Intent(fragment.getActivity(), MeInformationActivity.class);
                fragment.startActivity(intent26);
                break;
            case R.id.me_fragment_logout:
                fragment.logoutDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.confirm_button:
                fragment.logoutDialog.dismiss();
                fragment.logout();
                HuiWanJiaApplication.saveLoginInfo("","","");
                HuiWanJiaApplication.saveComId("");
                Intent intent = new Intent();
                intent.setAction("activity_finish");
                fragment.getActivity().sendBroadcast(intent);
                Intent intent1 = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent1);
                fragment.getActivity().finish();
                break;
            case R.id.me_fragment_action_button:
                Intent intentlogin = new Intent(fragment.getActivity(),
                        LoginActivity.class);
                fragment.startActivity(intentlogin);
                MainActivity.sharedHandler.sendEmptyMessage(21);
                break;
            case R.id.me_fragment_about:
                Intent intent2 = new Intent(fragment.getActivity(), MyAttentionActivity.class);
                fragment.startActivity(intent2);
                break;
            case R.id.me_fragment_clear_cache:
                Intent intent3 = new Intent(fragment.getActivity(), MyFansActivity.class);
                fragment.startActivity(intent3);
                break;
            case R.id.me_fragment_householder:
                // 跳转到维修服务
                if ((HuiWanJiaApplication.getStringPref("Iscommit")).equals("1")||(HuiWanJiaApplication.getStringPref("Iscommit")).equals("2")||(HuiWanJiaApplication.getStringPref("Iscommit")).equals("3")) {
                    Intent intent35 = new Intent(fragment.getActivity(),
                            MyServiceActivity.class);
                    fragment.startActivity(intent35);
                } else {
                    ToastUtils.showTextToast(fragment.getActivity(), "无维修服务");
                }
                break;
            case R.id.me_fragment_householder_auth:
                // 跳转到处理用户业主认证
                if ((HuiWanJiaApplication.getStringPref("Iscommit")).equals("0")) {
                    fragment.requestHolderInfo();
                } else if ((HuiWanJiaApplication.getStringPref("Iscommit")).equals("1")) {
                    Intent intent39 = new Intent(fragment.getActivity(),
                            HouseHeadCertificationPreViewActivity.class);
                    fragment.startActivity(intent39);
                } else {
                    ToastUtils.showTextToast(fragment.getActivity(), "已绑定户主，无需认证");
                }
                break;
            case R.id.me_fragment_order:
                Intent intent310 = new Intent(fragment.getActivity(),
                        MePublishActivity.class);
                fragment.startActivity(intent310);
                break;
            case R.id.me_fragment_address:
                Intent intent32 = new Intent(fragment.getActivity(),
                        MePeopleNearActivity.class);
                fragment.startActivity(intent32);
                break;
            case R.id.me_fragment_favorite:
                Intent intent315 = new Intent(fragment.getActivity(), MyCollectedActivity.class);
                fragment.startActivity(intent315);
                break;
            case R.id.me_fragment_share_app:
                Intent intent13 = new Intent(fragment.getActivity(), MeBookPhoneActivity.class);
                fragment.startActivity(intent13);
                break;
            case R.id.me_fragment_feedback:
                Intent intent33 = new Intent(fragment.getActivity(), MeLookNumActivity.class);
                fragment.startActivity(intent33);
                break;
            case R.id.me_fragment_exit:
                Intent blacklist_intent33 = new Intent(fragment.getActivity(), BlacklistActivity.class);
                fragment.startActivity(blacklist_intent33);
                break;
            case R.id.me_fragment_settings:
                Intent intent317 = new Intent(fragment.getActivity(),
                        SettingActivity.class);
                fragment.startActivity(intent317);

                break;
            case R.id.me_fragment_messages:
                fragment.markMessagesRead();
                break;
        }
    }
}
