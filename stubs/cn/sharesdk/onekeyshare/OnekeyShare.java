/*
 * Stand-in for the ShareSDK one-key share UI, which can't be had here. Nothing is sent over the
 * network and no dialog is shown: show() checks the share and reports the outcome to the callback
 * on a background thread, as the real share would. With no platform set nobody picks one, so the
 * share is cancelled (onCancel with a platform whose name is ""). Otherwise it completes when
 * there is a text and something to show with it: an image path naming an existing file, or, with
 * no image path, a url. Any other share fails with onError.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class OnekeyShare {

	/** The action code reported for a share. */
	private static final int ACTION_SHARE = 9;

	private String title;
	private String text;
	private String imagePath;
	private String url;
	private boolean silent;
	private boolean shareFromQQAuthSupport;
	private String platform;
	private boolean dialogMode;
	private boolean ssoDisabled;
	private PlatformActionListener callback;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setShareFromQQAuthSupport(boolean support) {
		this.shareFromQQAuthSupport = support;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setDialogMode() {
		this.dialogMode = true;
	}

	public void disableSSOWhenAuthorize() {
		this.ssoDisabled = true;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		final PlatformActionListener listener = callback;
		if (listener == null) {
			return;
		}
		final Platform target = new Platform(platform != null ? platform : "");
		final boolean chosen = platform != null && platform.length() > 0;
		final Throwable problem = chosen ? check() : null;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (!chosen) {
					listener.onCancel(target, ACTION_SHARE);
				} else if (problem != null) {
					listener.onError(target, ACTION_SHARE, problem);
				} else {
					listener.onComplete(target, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		}, "OnekeyShare");
		thread.start();
	}

	/** Why the share cannot be made, or null when it can. */
	private Throwable check() {
		if (text == null || text.length() == 0) {
			return new IllegalArgumentException("nothing to share: no text");
		}
		if (imagePath != null) {
			if (!new File(imagePath).isFile()) {
				return new FileNotFoundException("image to share not found: " + imagePath);
			}
			return null;
		}
		if (url == null || url.length() == 0) {
			return new IllegalArgumentException("nothing to share: no image or url");
		}
		return null;
	}
}
