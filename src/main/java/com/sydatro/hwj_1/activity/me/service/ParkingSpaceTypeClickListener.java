/*
 * Returns the chosen parking space type to the calling activity. The tapped row's ContactDetail
 * contact name goes back as "result" and its remark as "param", then the screen finishes.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ContactDetail;

class ParkingSpaceTypeClickListener implements View.OnClickListener {

    final ParkingSpaceTypeActivity activity;

    ParkingSpaceTypeClickListener(ParkingSpaceTypeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                // Back finishes without calling setResult, so the caller sees the default
                // RESULT_CANCELED with no data.
                activity.finish();
                break;
            case 2131231268:
                // The row index is the Integer tag on the TextView stored as the clicked view's
                // tag, so both tags must be set when the rows are built.
                int position = ((Integer) ((TextView) view.getTag()).getTag()).intValue();
                Intent intent = new Intent();
                intent.putExtra("result", ((ContactDetail) activity.typeList.get(position)).getContactName());
                intent.putExtra("param", ((ContactDetail) activity.typeList.get(position)).getRemark());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            default:
                break;
        }
        return;
    }
}
