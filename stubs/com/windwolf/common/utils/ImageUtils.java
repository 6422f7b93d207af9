// Stand-in for the app framework com.windwolf, which can't be had here.
// ImageUtils: thumbnails of local image files and saving bitmaps as PNG.
package com.windwolf.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

	/** A width x height thumbnail (centre-cropped) of the image file; null if it can't be decoded. */
	public static Bitmap getImageThumbnail(String path, int width, int height) {
		if (path == null || width <= 0 || height <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = Math.min(options.outWidth / width, options.outHeight / height);
		options.inSampleSize = sample < 1 ? 1 : sample;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/** Writes the bitmap to path as PNG, creating the parent directory; failures are logged. */
	public static void saveFile(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("ImageUtils", "saveFile " + path + ": " + e);
		}
	}
}
