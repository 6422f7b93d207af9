/*
 * Opens MemberDetailActivity for the tapped family member, copying fields of the UserProfile at
 * that position in activity.memberList into extras.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.activity.me.message.MemberDetailActivity;
import com.sydatro.hwj_1.model.UserProfile;

class FamilyMemberItemClickListener implements AdapterView.OnItemClickListener {

    final FamilyMemberActivity activity;

    FamilyMemberItemClickListener(FamilyMemberActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserProfile member = ((UserProfile) activity.memberList.get(position));
        Intent intent = new Intent(activity, MemberDetailActivity.class);
        // The keys do not follow the getter names: getPassword fills "name", getCity fills
        // "address" and getDistrict fills "bind_member_no", so the detail screen must read these
        // keys.
        intent.putExtra("name", member.getPassword());
        intent.putExtra("address", member.getCity());
        intent.putExtra("age", member.getAge());
        intent.putExtra("sex", member.getSex());
        intent.putExtra("bind_member_no", member.getDistrict());
        intent.putExtra("head_pic", member.getHeadPic());
        activity.startActivity(intent);
    }
}
