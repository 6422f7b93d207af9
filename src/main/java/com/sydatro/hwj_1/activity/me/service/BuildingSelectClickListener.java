/*
 * Handles clicks on the building selection screen. One view id closes the screen with no result.
 * Another reads a row position and returns that row's fields to the caller. Which two ParamInfo
 * getters fill the "result" and "param" extras depends on activity.type.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sydatro.hwj_1.model.ParamInfo;

class BuildingSelectClickListener implements View.OnClickListener {

    final BuildingSelectActivity activity;

    BuildingSelectClickListener(BuildingSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 2131230740:
                activity.finish();
                return;
            case 2131231264:
                // The clicked view's tag is a TextView, and that TextView's own tag is the Integer
                // row index into activity.items; e.g. a tag of 3 selects items.get(3).
                TextView tagView = ((TextView) view.getTag());
                int position = ((Integer) tagView.getTag()).intValue();
                tagView.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                // If type matches none of the three strings, the intent goes back with no extras
                // but still with RESULT_OK.
                if (activity.type.equals("buildings")) {
                    intent.putExtra("result", ((ParamInfo) activity.items.get(position)).getCode());
                    intent.putExtra("param", ((ParamInfo) activity.items.get(position)).getName());
                } else if (activity.type.equals("chambers")) {
                    intent.putExtra("result", ((ParamInfo) activity.items.get(position)).getValue());
                    intent.putExtra("param", ((ParamInfo) activity.items.get(position)).getType());
                } else if (activity.type.equals("rooms")) {
                    intent.putExtra("result", ((ParamInfo) activity.items.get(position)).getUnit());
                    intent.putExtra("param", ((ParamInfo) activity.items.get(position)).getRemark());
                }
                // setResult has to come before finish, or the caller never receives the data.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            default:
                return;
        }
    }
}
