// Stand-in for the app framework com.windwolf, which can't be had here.
// FileUtils: the external storage root and plain file helpers.
package com.windwolf.common.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/** The external storage root ending with a separator; the JVM's temp dir where there is none. */
	public static String getSDPATH() {
		String path = null;
		try {
			File dir = Environment.getExternalStorageDirectory();
			if (dir != null) {
				path = dir.getAbsolutePath();
			}
		} catch (RuntimeException | LinkageError e) {
			// No Android runtime behind the class (plain JVM, stub jar).
		}
		if (path == null) {
			path = System.getProperty("java.io.tmpdir", "");
		}
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		return path;
	}

	/** True when the file or directory exists. */
	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	/** Creates the directory, parents included, and returns it. */
	public static File createSDDir(String path) {
		File dir = new File(path);
		dir.mkdirs();
		return dir;
	}

	/** The file's content as UTF-8 text; null when it is missing or unreadable. */
	public static String readFileToString(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] chunk = new byte[8192];
				int n;
				while ((n = in.read(chunk)) != -1) {
					buf.write(chunk, 0, n);
				}
				return new String(buf.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
