/*
 * Stand-in for the zxing scanner's decode handler, which can't be had here. From its constructor
 * it starts the preview (the activity draws its viewfinder) and decodes the camera's frame with
 * zxing off the main thread; a code found is handed to activity.handleDecode on the main thread.
 * When the frame holds no code it just stops. quit() stops it.
 */
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;
import com.sydatro.hwj_1.activity.me.setting.TwoDimensionCodeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class DecodeHandler extends Handler {

	private static final String TAG = "DecodeHandler";
	private static final int MSG_PREVIEW = 1;
	private static final int MSG_DECODED = 2;

	private final TwoDimensionCodeActivity activity;
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	private volatile boolean running = true;

	/** decodeFormats (of BarcodeFormat) and characterSet may be null for the defaults. */
	public DecodeHandler(TwoDimensionCodeActivity activity, Vector decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
			for (Object format : decodeFormats) {
				if (format instanceof BarcodeFormat) {
					formats.add((BarcodeFormat) format);
				}
			}
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		sendEmptyMessage(MSG_PREVIEW);
		new Thread(new Runnable() {
			@Override
			public void run() {
				decodeFrame();
			}
		}, "DecodeHandler").start();
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == MSG_PREVIEW) {
			activity.drawViewfinder();
		} else if (message.what == MSG_DECODED) {
			Decoded decoded = (Decoded) message.obj;
			activity.handleDecode(decoded.result, decoded.bitmap);
		}
	}

	/**
	 * Unlike zxing's quitSynchronously, this does not wait for the decode thread; a late result is
	 * dropped by the running checks instead.
	 */
	public void quit() {
		running = false;
		removeMessages(MSG_PREVIEW);
		removeMessages(MSG_DECODED);
	}

	private void decodeFrame() {
		CameraManager camera = CameraManager.get();
		File frame = camera != null ? camera.getFrame() : null;
		if (frame == null || !running) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(frame.getPath());
		if (bitmap == null) {
			Log.w(TAG, "camera frame is not an image: " + frame);
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		MultiFormatReader reader = new MultiFormatReader();
		Result result;
		try {
			result = reader.decode(image, hints);
		} catch (ReaderException e) {
			// A frame with no code ends the scan for good here, whereas zxing's scanner asks the
			// camera for the next preview frame and tries again.
			Log.d(TAG, "no code in the camera frame");
			return;
		}
		if (running) {
			obtainMessage(MSG_DECODED, new Decoded(result, bitmap)).sendToTarget();
		}
	}

	private static final class Decoded {
		final Result result;
		final Bitmap bitmap;

		Decoded(Result result, Bitmap bitmap) {
			this.result = result;
			this.bitmap = bitmap;
		}
	}
}
