/*
 * QR code scanning screen built on the zxing camera and decoding classes. onResume opens the
 * camera once the preview surface exists, either at once or later from surfaceCreated, and
 * hasSurface records which case applies. While the camera is open, a DecodeHandler runs, and
 * onPause quits it and closes the camera. A decoded Result arrives in handleDecode, which beeps
 * and vibrates and then opens ScanResultActivity with the text as the "path" extra. The beep
 * player is built once, only when the ringer is in normal mode, and is released in onDestroy
 * together with the inactivity timer.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.DecodeHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;
import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;

import java.io.IOException;
import java.util.Vector;

public class TwoDimensionCodeActivity extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener {

	private InactivityTimer inactivityTimer;
	private DecodeHandler captureHandler;
	private ViewfinderView viewfinderView;
	private RelativeLayout titleBar;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera at once and waiting for the callback.
	 */
	private boolean hasSurface;
	/**
	 * This field and characterSet are only ever set to null, so DecodeHandler always receives null
	 * formats and a null character set.
	 */
	private Vector decodeFormats;
	private String characterSet;
	private TextView titleText;

	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		titleBar = (RelativeLayout) findViewById(R.id.top_titlebar);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		titleText = (TextView) findViewById(R.id.tv_back);
		hasSurface = false;
		// CameraManager is initialised before any CameraManager.get() call in onResume, onPause or
		// initCamera.
		CameraManager.init(getApplication());
		inactivityTimer = new InactivityTimer(this);
		titleBar.setOnClickListener(this);
		titleText.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The decode handler is quit and cleared before the camera closes, so the next initCamera
		// builds a fresh one.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.get().closeCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// Adding the callback happens only when no surface exists yet; surfaceCreated then calls
		// initCamera.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;

		// 非正常铃声模式时不播放提示音
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal, such as silent or vibrate, turns the beep off for
		// this resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		// Vibration is turned on at every resume, whatever the ringer mode.
		vibrate = true;

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If the camera cannot be opened, the method returns early, so no decode handler is
			// created and getHandler keeps returning null.
			CameraManager.get().openCamera(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// The null check keeps a single decoder when initCamera is reached from both onResume and
		// surfaceCreated.
		if (captureHandler == null)
			captureHandler = new DecodeHandler(this, decodeFormats, characterSet);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard opens the camera only on the first surfaceCreated after the surface was lost.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null before the camera opens and after onPause.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Each decode resets the inactivity timer and starts a new ScanResultActivity; this screen
	 * stays open underneath it.
	 */
	public void handleDecode(Result obj, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();

		String resultString = obj.getText();
		Log.d("message", "扫描处理结果===============：" + obj.getText());

		Intent intent = new Intent(this, ScanResultActivity.class);
		intent.putExtra("path", resultString);
		startActivity(intent);

	}

	private void initBeepSound() {
		// The player is built at most once, because later resumes find it non-null, and only while
		// the beep is on.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private final MediaPlayer.OnCompletionListener completionListener = new ReplayCompletionListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 0 passes its data back to this screen's caller and
		// finishes; any other result is ignored.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 0:
				setResult(RESULT_OK, data);
				finish();
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Both the title bar and the back text use this listener, so a click on either one closes
		// the scanner.
		finish();

	}
}
