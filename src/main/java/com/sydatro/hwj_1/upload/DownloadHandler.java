/*
 * Carries out, on the thread that created it, the UI work the download thread requests. Message 1
 * copies the latest progress percentage into the bar, and message 2 starts installing the
 * downloaded package.
 */
package com.sydatro.hwj_1.upload;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final FileDownloader downloader;
    DownloadHandler(FileDownloader downloader) {
        this.downloader = downloader;
    }
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                downloader.progressBar.setProgress(downloader.progress);
                break;
            case 2:
                downloader.installApk();
                break;
        }
    };
}
