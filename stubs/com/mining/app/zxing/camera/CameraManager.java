/*
 * Stand-in for the zxing scanner's camera manager, which can't be had here. The camera is a
 * setting: the Java system property hwj.camera.frame names an image file (PNG or JPEG) that is
 * the one frame the camera sees. openCamera fails with an IOException when no such readable file
 * is set; the preview surface is not drawn to.
 */
package com.mining.app.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public final class CameraManager {

	public static final String PROPERTY_FRAME = "hwj.camera.frame";

	private static CameraManager instance;

	private File frame;

	private CameraManager() {
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new CameraManager();
		}
	}

	public static synchronized CameraManager get() {
		return instance;
	}

	public synchronized void openCamera(SurfaceHolder holder) throws IOException {
		String path = System.getProperty(PROPERTY_FRAME);
		if (path == null || path.length() == 0) {
			throw new IOException("no camera: " + PROPERTY_FRAME + " is not set");
		}
		File file = new File(path);
		if (!file.isFile() || !file.canRead()) {
			throw new IOException("camera frame not readable: " + path);
		}
		frame = file;
	}

	public synchronized void closeCamera() {
		frame = null;
	}

	/** The image file the open camera sees, or null when the camera is closed. */
	public synchronized File getFrame() {
		return frame;
	}
}
