/*
 * Closes the information screen when either back control is tapped. The back layout and the button
 * share one branch, and other ids do nothing.
 */
package com.sydatro.hwj_1.activity.home;

import android.view.View;

import com.sydatro.hwj_1.R;

class InformationBackClickListener implements View.OnClickListener {
    final InformationActivity activity;
    InformationBackClickListener(InformationActivity infoActvity) {
        this.activity = infoActvity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back_layout:
        case R.id.btn_back:
            activity.finish();
            break;
        }
    }
}
