/*
 * Three independent static bitmap helpers: resizing to exact dimensions, decoding an image from a
 * content URI, and writing a bitmap as a full-quality JPEG under external storage, named by the
 * current time. Failures while saving are printed and show up as an empty returned path rather
 * than being thrown.
 */
package com.sydatro.hwj_1.upload;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapUtils {
    /**
     * 将图片处理成指定的大小
     */
    public static Bitmap scale(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) w) / width;
        // Width and height scale separately, so the aspect ratio is not kept; 200x100 scaled to
        // 50x50 gives factors 0.25 and 0.5.
        float scaleHeight = ((float) h) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // The result is a newly created bitmap with filtering applied.
        return bm;
    }
    /**
     * 从内容地址读取图片，读完关闭输入流
     */
    public static Bitmap decodeUri(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        // Throws if the URI cannot be opened. A stream that opens but does not decode yields null
        // from the decoder, and the stream is still closed.
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 保存到本地
     */
    public static String  saveBitmap(Bitmap bitmap) {
        String fileName="";
        ByteArrayOutputStream baos = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            baos = new ByteArrayOutputStream();
            //进行压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The whole JPEG is held in memory before any file is touched.
            byte[] bitmapByte = baos.toByteArray();

            String dir = Environment.getExternalStorageDirectory() + "/temple";
            File f = new File(dir);
            if (!f.exists()) {
                f.mkdir();
            }
            // Names have one-second resolution, so two saves in the same second target the same
            // file, and the delete below replaces the earlier one.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HHmmss",
                    Locale.SIMPLIFIED_CHINESE);
            File file = new File(dir, df.format(new Date()) + ".jpg");// 保存路径
            file.delete();
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bitmapByte);
            // Set only after the bytes are written, so any earlier exception leaves the initial
            // empty name as the result.
            fileName=file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so one failing close does not skip the others.
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }

}
