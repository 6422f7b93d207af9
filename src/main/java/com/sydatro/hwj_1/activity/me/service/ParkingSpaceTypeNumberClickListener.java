/*
 * Returns the chosen parking space number. getCompany of the tapped ContactDetail goes back as
 * "getParkingspaceTypeNumber" and getPosition as "param", with RESULT_OK.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ContactDetail;

class ParkingSpaceTypeNumberClickListener implements View.OnClickListener {

    final ParkingSpaceTypeNumberActivity activity;

    ParkingSpaceTypeNumberClickListener(ParkingSpaceTypeNumberActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                // Leaving through back_rl sets no result, so the caller gets RESULT_CANCELED and
                // no extras.
                activity.finish();
                break;
            case 2131231270:
                // The position is the Integer tag on the TextView stored in the clicked view's
                // tag; e.g. a tag of 0 picks numberList.get(0).
                int position = ((Integer) ((TextView) view.getTag()).getTag()).intValue();
                Intent intent = new Intent();
                intent.putExtra("getParkingspaceTypeNumber", ((ContactDetail) activity.numberList.get(position)).getCompany());
                intent.putExtra("param", ((ContactDetail) activity.numberList.get(position)).getPosition());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            default:
                break;
        }
        return;
    }
}
