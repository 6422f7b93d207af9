/*
 * Routes clicks on the approval screen. Either back view closes the activity. The submit button
 * hides the soft keyboard and opens the confirmation popup centred over the house-number input.
 * The popup's confirm button calls submitCertification and then dismisses the popup. It reads the
 * activity's confirmDialog and houseNumberInput fields directly, so both must be set before any
 * click arrives.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sydatro.hwj_1.R;

class ApproveClickListener implements View.OnClickListener{

    final ApproveActivity activity;

    ApproveClickListener(ApproveActivity approveActivity) {
        activity = approveActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.back_view:
                activity.finish();
                break;
            case R.id.approve_submit_button:
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                activity.confirmDialog.showAtLocation(activity.houseNumberInput, Gravity.CENTER, 0, 0);
                break;
            case R.id.confirm_button:
                activity.submitCertification();
                activity.confirmDialog.dismiss();
                break;
            default:

                break;
        }

    }
}
