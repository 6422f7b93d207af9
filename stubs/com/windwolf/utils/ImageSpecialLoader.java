// Stand-in for the app framework com.windwolf, which can't be had here.
// ImageSpecialLoader loads remote images into ImageViews: it downloads the URL with
// HttpURLConnection on a worker thread, keeps the bytes in a cache directory, decodes them scaled
// to about the asked size, and sets the bitmap on the main thread if the view still wants that URL.
// List rows (the positional loadImage) wait while the loader is locked or outside the load limit
// and are loaded on unlock() once inside it.
package com.windwolf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageSpecialLoader {

	private static final int TIMEOUT_MS = 15000;

	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageSpecialLoader-" + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});

	/** Decoded bitmaps keyed by url and size, shared by all loaders. */
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final File cacheDir;
	/** The latest URL asked for each view; a finished load is shown only if it still matches. */
	private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();
	/** List-row loads held back by lock() or the load limit. */
	private final Map<ImageView, Pending> pending = new WeakHashMap<ImageView, Pending>();
	private boolean locked;
	private boolean limited;
	private int first;
	private int last;

	public ImageSpecialLoader(Context context, String cacheDir) {
		if (cacheDir != null && cacheDir.length() > 0) {
			this.cacheDir = new File(cacheDir);
		} else {
			this.cacheDir = context.getCacheDir();
		}
	}

	/** Loads url into view, scaled to about width x height pixels. */
	public void loadImage(ImageView view, int width, int height, String url) {
		if (view == null || url == null || url.length() == 0) {
			return;
		}
		synchronized (this) {
			requested.put(view, url);
			pending.remove(view);
		}
		fetch(view, width, height, url);
	}

	/** As loadImage, for list row position: held back while locked or outside the load limit. */
	public void loadImage(Integer position, ImageView view, int width, int height, String url) {
		if (view == null || url == null || url.length() == 0) {
			return;
		}
		synchronized (this) {
			requested.put(view, url);
			pending.remove(view);
			if (locked || !inLimit(position)) {
				Bitmap hit = MEMORY.get(key(url, width, height));
				if (hit != null) {
					show(view, url, hit);
				} else {
					pending.put(view, new Pending(position, width, height, url));
				}
				return;
			}
		}
		fetch(view, width, height, url);
	}

	/** Rows first..last (inclusive) may load; set when the list comes to rest. */
	public synchronized void setLoadLimit(int first, int last) {
		this.first = first;
		this.last = last;
		this.limited = true;
	}

	/** Holds back list-row loads (while the list scrolls). */
	public synchronized void lock() {
		locked = true;
	}

	/** Lets list-row loads run again and starts the held-back ones that are inside the limit. */
	public void unlock() {
		List<ImageView> views = new ArrayList<ImageView>();
		List<Pending> loads = new ArrayList<Pending>();
		synchronized (this) {
			locked = false;
			Iterator<Map.Entry<ImageView, Pending>> it = pending.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<ImageView, Pending> entry = it.next();
				if (inLimit(entry.getValue().position)) {
					views.add(entry.getKey());
					loads.add(entry.getValue());
					it.remove();
				}
			}
		}
		for (int i = 0; i < views.size(); i++) {
			Pending p = loads.get(i);
			fetch(views.get(i), p.width, p.height, p.url);
		}
	}

	private boolean inLimit(Integer position) {
		if (!limited) {
			return true;
		}
		return position != null && position.intValue() >= first && position.intValue() <= last;
	}

	private void fetch(final ImageView view, final int width, final int height, final String url) {
		final String key = key(url, width, height);
		Bitmap hit = MEMORY.get(key);
		if (hit != null) {
			show(view, url, hit);
			return;
		}
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = load(url, width, height);
				if (bitmap != null) {
					MEMORY.put(key, bitmap);
					show(view, url, bitmap);
				}
			}
		});
	}

	/** Sets bitmap into view on the main thread if url is still the view's latest request. */
	private void show(final ImageView view, final String url, final Bitmap bitmap) {
		Runnable set = new Runnable() {
			@Override
			public void run() {
				String latest;
				synchronized (ImageSpecialLoader.this) {
					latest = requested.get(view);
				}
				if (url.equals(latest)) {
					view.setImageBitmap(bitmap);
				}
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			set.run();
		} else {
			mainHandler.post(set);
		}
	}

	/** The cached file, downloaded first if needed, decoded to about width x height; null on failure. */
	private Bitmap load(String url, int width, int height) {
		File file = new File(cacheDir, hashName(url));
		if (!file.isFile() && !download(url, file)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		if (width > 0 && height > 0) {
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/** GETs url into file (through a temporary file, so a half-written file is never used). */
	private static boolean download(String url, File file) {
		HttpURLConnection conn = null;
		File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
		try {
			File dir = file.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] chunk = new byte[8192];
				int n;
				while ((n = in.read(chunk)) != -1) {
					out.write(chunk, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return tmp.renameTo(file) || file.isFile();
		} catch (IOException | RuntimeException e) {
			return false;
		} finally {
			tmp.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String key(String url, int width, int height) {
		return url + "|" + width + "x" + height;
	}

	private static String hashName(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder name = new StringBuilder();
			for (byte b : digest) {
				name.append(String.format("%02x", b & 0xff));
			}
			return name.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			return Integer.toHexString(url.hashCode());
		}
	}

	private static class Pending {
		final Integer position;
		final int width;
		final int height;
		final String url;

		Pending(Integer position, int width, int height, String url) {
			this.position = position;
			this.width = width;
			this.height = height;
			this.url = url;
		}
	}
}
