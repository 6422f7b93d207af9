/*
 * Shows a cancellable progress dialog, downloads a package file on a background thread, and then
 * asks the system to open it as a package archive. The object holds the state shared between the
 * UI thread and the worker. The worker writes progress and reads the cancelled flag, while the
 * handler applies progress and triggers installation.
 */
package com.sydatro.hwj_1.upload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;

import java.io.File;

public class FileDownloader {

    //下载功能
    String savePath;
    ProgressBar progressBar;

    String url;
    int progress;
    boolean cancelled = false;
    Dialog progressDialog;
    /**
     * Created during construction, so it binds to the constructing thread's looper; construct this
     * object on the UI thread.
     */
    Handler handler = new DownloadHandler(this);
    private Context context;
    public FileDownloader(Context context,String savePath) {
        this.context = context;
        this.savePath = savePath;

    }
    private void startDownload() {
        new DownloadThread(this).start();
    }

    /**
     * Called from the handler after the download ends; it does nothing if the file was never
     * written.
     */
    final void installApk() {
        File file = new File(savePath, "updata.apk");
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(intent); // 如果不加flag.NEW_TASK 异常：Calling startActivity() from outside of an Activity  context requires the FLAG_ACTIVITY_NEW_TASK flag.
        }
    }

    /**
     * Must run on the UI thread, since it shows a dialog. Each call replaces the shared URL,
     * dialog and bar and starts another thread.
     */
    public void download(String url) {
        this.url = url;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("正在更新");
        // 给下载对话框增加进度条
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setMinimumHeight(10);
        progressBar.setPadding(5, 10, 5, 10);
        builder.setView(progressBar);
        builder.setNegativeButton("取消", new DialogCancelListener(this));
        progressDialog = builder.create();
        progressDialog.show();
        startDownload();

    }
}
