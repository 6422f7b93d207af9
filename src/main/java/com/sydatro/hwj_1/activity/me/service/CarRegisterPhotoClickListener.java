/*
 * Starts the camera or the gallery picker for a photo, depending on the clicked view's id, then
 * closes activity.photoPopup. The result comes back to the activity under request code 11 for the
 * camera and 12 for the gallery.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class CarRegisterPhotoClickListener implements View.OnClickListener {

    final CarRegisterActivity activity;

    CarRegisterPhotoClickListener(CarRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 2131231292:
                // No "output" extra is set here, so the camera returns its image through the
                // result intent instead of writing it to a chosen URI.
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                activity.startActivityForResult(captureIntent, 11);
                activity.photoPopup.dismiss();
                return;
            case 2131231293:
                Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(pickIntent, 12);
                activity.photoPopup.dismiss();
                return;
            default:
                return;
        }
    }
}
