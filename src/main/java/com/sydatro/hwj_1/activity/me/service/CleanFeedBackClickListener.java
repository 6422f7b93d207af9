/*
 * Dispatches each click on the clean feedback screen by view id. The cases cover going back,
 * requestServicePhone, requestExplain, submitting, editing the attached images, and launching
 * call, camera or gallery intents. They share activity state: imagePathList and imageDisplayList,
 * the pendingIndex set by the long-click listener, replaceMode, and the album, picker and call
 * popups.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.sydatro.hwj_1.R;

class CleanFeedBackClickListener implements View.OnClickListener {

    final CleanFeedBackActivity activity;

    CleanFeedBackClickListener(CleanFeedBackActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_layout:
                activity.finish();
                break;
            case R.id.call_anchor:
                activity.requestServicePhone();
                break;
            case R.id.add_photo_layout:
                activity.requestExplain();
                break;
            // When imagePath is set, submission runs uploadFeedback on a
            // CleanFeedBackUploadThread, with the loading dialog shown first. Otherwise the
            // trimmed title and content go straight to sendFeedback.
            case 2131230969:
                String title = activity.titleInput.getText().toString().trim();
                String content = activity.contentInput.getText().toString().trim();
                if (activity.imagePath != null) {
                    activity.loadingDialog.show();
                    new CleanFeedBackUploadThread(this).start();
                } else {
                    activity.sendFeedback(title, content);
                }
                break;
            case 2131231009:
                // Sets replaceMode to 1 before the picker opens; the add cell's item click sets 0
                // instead, so the two ways of reaching the picker leave different values.
                activity.replaceMode = 1;
                activity.albumPopup.dismiss();
                activity.pickerPopup.showAtLocation(activity.backLayout, Gravity.CENTER, 0, 0);
                break;
            case 2131231008:
                // Both lists share indexes and must shrink together at pendingIndex; e.g. removing
                // index 1 of three images leaves the former items 0 and 2. The adapter then gets
                // the shortened display list.
                activity.imagePathList.remove(activity.pendingIndex);
                activity.imageDisplayList.remove(activity.pendingIndex);
                activity.imageAdapter.setImagePaths(activity.imageDisplayList);
                activity.imageAdapter.notifyDataSetChanged();
                activity.albumPopup.dismiss();
                break;
            case 2131231291:
                Intent callIntent = new Intent();
                callIntent.setAction("android.intent.action.CALL");
                // With phoneNumber "12345" the data URI becomes "tel:12345".
                callIntent.setData(Uri.parse(new StringBuilder("tel:").append(activity.phoneNumber).toString()));
                activity.startActivity(callIntent);
                activity.callPopup.dismiss();
                break;
            case 2131231292:
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The "output" extra asks the camera to write the full image to tempImageUri.
                // Results return under request code 1 for the camera and 2 for the gallery.
                captureIntent.putExtra("output", activity.tempImageUri);
                activity.startActivityForResult(captureIntent, 1);
                activity.pickerPopup.dismiss();
                break;
            case 2131231293:
                Intent pickIntent = new Intent("android.intent.action.PICK", null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(pickIntent, 2);
                activity.pickerPopup.dismiss();
                break;
            default:
        }

        return;
    }
}
