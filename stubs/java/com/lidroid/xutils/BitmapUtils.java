// Stand-in for xUtils 2 com.lidroid.xutils.BitmapUtils: loads images from URLs off the main thread into a memory cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "BitmapUtils");
		t.setDaemon(true);
		return t;
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Decoded bitmaps by URL, bounded by an eighth of the heap. */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

	/**
	 * The context is ignored here; xUtils uses it to place its disk cache.
	 */
	public BitmapUtils(Context context) {
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		this.bitmapConfig = config;
	}

	/** Nothing is written to disk here; the cache lives in memory only. */
	public void configDiskCacheEnabled(boolean enabled) {
	}

	public void clearCache() {
		memoryCache.evictAll();
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		display(container, uri, new BitmapDisplayConfig(), callBack);
	}

	public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig config,
			final BitmapLoadCallBack<T> callBack) {
		final BitmapDisplayConfig displayConfig = config != null ? config : new BitmapDisplayConfig();
		if (TextUtils.isEmpty(uri)) {
			// The failure callback gets a null drawable here, where xUtils passes the configured
			// load-failed drawable.
			mainHandler.post(() -> callBack.onLoadFailed(container, uri, null));
			return;
		}
		Bitmap cached = memoryCache.get(uri);
		if (cached != null) {
			mainHandler.post(() -> callBack.onLoadCompleted(container, uri, cached, displayConfig,
					BitmapLoadFrom.MEMORY_CACHE));
			return;
		}
		final Bitmap.Config decodeConfig = bitmapConfig;
		EXECUTOR.execute(() -> {
			Bitmap bitmap = null;
			try {
				bitmap = decode(fetch(uri), displayConfig.getBitmapMaxSize(), decodeConfig);
			} catch (Exception e) {
				LogUtils.e("load " + uri + " failed", e);
			}
			final Bitmap result = bitmap;
			if (result != null) {
				memoryCache.put(uri, result);
			}
			mainHandler.post(() -> {
				if (result != null) {
					callBack.onLoadCompleted(container, uri, result, displayConfig, BitmapLoadFrom.URI);
				} else {
					callBack.onLoadFailed(container, uri, null);
				}
			});
		});
	}

	private static byte[] fetch(String uri) throws Exception {
		// Only http and https URLs load here; xUtils also reads local file paths and assets/
		// addresses, which fail in this stub.
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	/** Decodes with the given config, halving the size until it is at most maxSize (when given). */
	private static Bitmap decode(byte[] data, BitmapSize maxSize, Bitmap.Config config) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = config;
		if (maxSize != null && maxSize.getWidth() > 0 && maxSize.getHeight() > 0) {
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int sample = 1;
			while (opts.outWidth / sample > maxSize.getWidth() || opts.outHeight / sample > maxSize.getHeight()) {
				sample *= 2;
			}
			opts.inSampleSize = sample;
			opts.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}
}
