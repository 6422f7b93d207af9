/*
 * Keeps activity.submitButton enabled only while the title and the content inputs both hold
 * non-blank text after trimming.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CleanFeedBackTextWatcher implements TextWatcher {

    final CleanFeedBackActivity activity;

    CleanFeedBackTextWatcher(CleanFeedBackActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Both fields are read on every change, not just the edited one, so one watcher serves
        // either input. E.g. a title of "  " with content "ok" leaves the button disabled.
        String input = activity.titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            activity.submitButton.setEnabled(false);
        } else {
            input = activity.contentInput.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                activity.submitButton.setEnabled(false);
            } else {
                activity.submitButton.setEnabled(true);
            }
        }
    }
}
