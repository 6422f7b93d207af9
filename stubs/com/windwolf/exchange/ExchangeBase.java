// Stand-in for the app framework com.windwolf, which can't be had here.
// ExchangeBase runs the HTTP requests of one owner (a WWBaseActivity, FGBaseFragmentActivity or
// FGBaseFragment): it POSTs the bean's body with HttpURLConnection on a worker thread, shows the
// owner's loading dialog meanwhile, and then calls the owner's onParseDataRun and onAfterUIRun
// on the main thread.
package com.windwolf.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.windwolf.WWBaseActivity;
import com.windwolf.fg.FGBaseFragment;
import com.windwolf.fg.FGBaseFragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ExchangeBase {

	private static final int TIMEOUT_MS = 15000;

	private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ExchangeBase-" + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});

	private final Object owner;
	private volatile Context context;
	private volatile String requestType = "3";
	private volatile Dialog loadingDialog;
	private volatile boolean dialogIsShow = true;
	/** Requests that want the dialog and have not ended; touched on the main thread only. */
	private int dialogRequests;

	public ExchangeBase(WWBaseActivity owner) {
		this.owner = owner;
	}

	public ExchangeBase(FGBaseFragmentActivity owner) {
		this.owner = owner;
	}

	public ExchangeBase(FGBaseFragment owner) {
		this.owner = owner;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** Stored only; the app always uses "3", a POST of the bean's body. */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	/** Called by the owner's setLoadingDialog. */
	public void setLoadingDialog(Dialog dialog) {
		this.loadingDialog = dialog;
	}

	/** Called by the owner's setDialogIsShow; read when a request starts. */
	public void setDialogIsShow(boolean show) {
		this.dialogIsShow = show;
	}

	/** Runs the request; the answer goes to this ExchangeBase's owner, whatever context is passed. */
	public void start(Context context, ExchangeBean bean) {
		begin(bean);
	}

	public void start(FGBaseFragment fragment, ExchangeBean bean) {
		begin(bean);
	}

	private void begin(final ExchangeBean bean) {
		if (bean == null) {
			return;
		}
		final Dialog dialog = loadingDialog;
		final boolean withDialog = dialogIsShow && dialog != null;
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (withDialog) {
					dialogRequests++;
					showDialog(dialog);
				}
			}
		});
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				post(bean);
				runOnMain(new Runnable() {
					@Override
					public void run() {
						if (withDialog) {
							dialogRequests--;
						}
						if (dialogRequests <= 0) {
							dialogRequests = 0;
							dismissDialog(loadingDialog);
							if (dialog != loadingDialog) {
								dismissDialog(dialog);
							}
						}
						deliver(bean);
					}
				});
			}
		});
	}

	/** The HTTP POST; fills callBackContent and state. Runs on a worker thread. */
	private static void post(ExchangeBean bean) {
		HttpURLConnection conn = null;
		try {
			byte[] body = encodeBody(bean.getPostContent()).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(bean.getUrl()).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			bean.callBackContent = in == null ? null : readText(in, charsetOf(conn.getContentType()));
			bean.setState("0");
		} catch (Exception e) {
			// Malformed or null URL, refused connection, timeout, missing permission.
			bean.callBackContent = null;
			bean.setState("-1");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** "name=value" with the value URL-encoded as UTF-8; null gives an empty body. */
	private static String encodeBody(String content) throws IOException {
		if (content == null) {
			return "";
		}
		int eq = content.indexOf('=');
		if (eq < 0) {
			return URLEncoder.encode(content, "UTF-8");
		}
		return content.substring(0, eq + 1) + URLEncoder.encode(content.substring(eq + 1), "UTF-8");
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}

	private static String readText(InputStream in, String charset) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buf.write(chunk, 0, n);
			}
			return new String(buf.toByteArray(), charset);
		} finally {
			in.close();
		}
	}

	private void deliver(ExchangeBean bean) {
		if (owner instanceof WWBaseActivity) {
			((WWBaseActivity) owner).onParseDataRun(bean);
			((WWBaseActivity) owner).onAfterUIRun(bean);
		} else if (owner instanceof FGBaseFragmentActivity) {
			((FGBaseFragmentActivity) owner).onParseDataRun(bean);
			((FGBaseFragmentActivity) owner).onAfterUIRun(bean);
		} else if (owner instanceof FGBaseFragment) {
			((FGBaseFragment) owner).onParseDataRun(bean);
			((FGBaseFragment) owner).onAfterUIRun(bean);
		}
	}

	/** The owner's activity, or null when it has none or it is finishing or destroyed. */
	private Activity liveActivity() {
		Activity activity = null;
		if (owner instanceof Activity) {
			activity = (Activity) owner;
		} else if (owner instanceof FGBaseFragment) {
			activity = ((FGBaseFragment) owner).getActivity();
		}
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			return null;
		}
		return activity;
	}

	private void showDialog(Dialog dialog) {
		if (liveActivity() == null) {
			return;
		}
		try {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} catch (RuntimeException e) {
			// The window is gone (BadTokenException and the like): no dialog then.
		}
	}

	private static void dismissDialog(Dialog dialog) {
		if (dialog == null) {
			return;
		}
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (RuntimeException e) {
			// The window was already removed with its activity.
		}
	}

	private static void runOnMain(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}
}
