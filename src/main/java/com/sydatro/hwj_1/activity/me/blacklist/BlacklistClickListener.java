/*
 * Handles the blacklist screen's buttons: the title back image or the title bar closes the
 * activity, and an entry's action button starts that entry's removal.
 */
package com.sydatro.hwj_1.activity.me.blacklist;

import android.view.View;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ProfileBean;

class BlacklistClickListener implements View.OnClickListener {

    final BlacklistActivity activity;

    BlacklistClickListener(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_title_back_image:
            case R.id.fragment_title_layout:
                activity.finish();
                break;
            case R.id.action_button:
                // The tag must hold the row's Integer index; it is stored before the request so
                // the reply removes the same row.
                activity.pendingDeletePosition = (int) v.getTag();
                // The remark field holds the blocked member's member_no.
                activity.removeFromBlacklist(String.valueOf(((ProfileBean) activity.blacklistItems.get(activity.pendingDeletePosition)).getRemark()));
                break;
        }
    }
}
