/*
 * Stand-in for the zxing scanner's inactivity timer, which can't be had here. It finishes the
 * activity after five minutes without onActivity(); shutdown() cancels it for good.
 */
package com.mining.app.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {

	private static final long INACTIVITY_MINUTES = 5;

	private final Activity activity;
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable runnable) {
					Thread thread = new Thread(runnable, "InactivityTimer");
					thread.setDaemon(true);
					return thread;
				}
			});
	private ScheduledFuture<?> pending;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/** Starts the five minutes again. */
	public synchronized void onActivity() {
		cancel();
		if (executor.isShutdown()) {
			return;
		}
		pending = executor.schedule(new Runnable() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.finish();
					}
				});
			}
		}, INACTIVITY_MINUTES, TimeUnit.MINUTES);
	}

	public synchronized void shutdown() {
		cancel();
		executor.shutdownNow();
	}

	private void cancel() {
		if (pending != null) {
			pending.cancel(false);
			pending = null;
		}
	}
}
