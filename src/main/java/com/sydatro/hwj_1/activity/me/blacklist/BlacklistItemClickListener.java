/*
 * Opens TainformationActivity for a tapped blacklist row, passing that member's number as the
 * otherMemberId extra.
 */
package com.sydatro.hwj_1.activity.me.blacklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.activity.me.TainformationActivity;
import com.sydatro.hwj_1.model.ProfileBean;

class BlacklistItemClickListener implements AdapterView.OnItemClickListener {
    final BlacklistActivity activity;
    BlacklistItemClickListener(BlacklistActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads the row from the adapter, whose remark field holds member_no; the adapter exists
        // once any row is shown.
        ProfileBean member = (ProfileBean) activity.adapter.getItem(position);
        Intent i = new Intent(activity,
                TainformationActivity.class);
        i.putExtra("otherMemberId", member.getRemark());
        activity.startActivity(i);
    }
}
