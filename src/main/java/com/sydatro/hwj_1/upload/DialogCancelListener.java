/*
 * Closes the download dialog and sets the cancelled flag, which the download loop checks after
 * each written chunk to stop.
 */
package com.sydatro.hwj_1.upload;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final FileDownloader downloader;
    DialogCancelListener(FileDownloader downloader) {
        this.downloader = downloader;
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        downloader.cancelled = true;
    }
}
