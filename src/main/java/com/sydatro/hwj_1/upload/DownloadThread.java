/*
 * Downloads the downloader's URL on a background thread into a fixed file name under its save
 * directory, but only when external storage is mounted. Each 1 KB chunk updates the shared
 * progress and posts message 1, and end of stream posts message 2. The cancelled flag ends the
 * loop early. The dialog is dismissed afterwards, also when storage is absent or an I/O error
 * occurs.
 */
package com.sydatro.hwj_1.upload;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread{
    final FileDownloader downloader;
    DownloadThread(FileDownloader downloader) {
        this.downloader = downloader;
    }

    public void run() {
        try {
            // 判断SD卡是否存在，并且是否具有读写权限
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                URL url = new URL(downloader.url);
                // 创建连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                InputStream is = conn.getInputStream();
                try {

                // mkdir creates only the last directory level, so the parent path must already
                // exist.
                File file = new File(downloader.savePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkFile = new File(downloader.savePath, "updata.apk");
                FileOutputStream fos = new FileOutputStream(apkFile);
                try {
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                do {
                    int numread = is.read(buf);
                    // Running byte total; the percentage below is total over content length, so
                    // 512 of 2048 bytes gives 25.
                    count += numread;
                    // 计算进度条位置
                    downloader.progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    downloader.handler.sendEmptyMessage(1);
                    // End of stream (read returns -1) posts the install request before the file is
                    // closed in the finally below. Installation then runs later on the handler's
                    // thread.
                    if (numread <= 0) {
                        // 下载完成
                        downloader.handler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!downloader.cancelled);// 点击取消就停止下载
                } finally {
                    fos.close();
                }
                } finally {
                    is.close();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 取消下载对话框显示
        downloader.progressDialog.dismiss();
    }
}
