/*
 * Handles a single view id on the car screen: it closes morePopup and then shows deleteDialog
 * centred in the clicked view's window. Other ids do nothing.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.view.Gravity;
import android.view.View;

class MyCarClickListener implements View.OnClickListener {

    final MyCarActivity activity;

    MyCarClickListener(MyCarActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 2131231011:
                activity.morePopup.dismiss();
                activity.deleteDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
                return;
            default:
                return;
        }
    }
}
