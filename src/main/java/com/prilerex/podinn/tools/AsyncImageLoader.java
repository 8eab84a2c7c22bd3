/*
 * Returns network images as drawables. On a cache hit the drawable comes back at once. Otherwise
 * the call returns null, and one of three pool threads downloads and decodes the image, stores it
 * in the shared cache and posts the callback to the main thread. The cache and the pool are
 * static, so every loader instance shares them; each instance owns only its main-thread handler.
 */
package com.prilerex.podinn.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片。已缓存的图片直接返回；否则返回null，在后台线程下载后回到主线程回调，
 * 回调的tag为 图片地址+position（与调用方给ImageView设置的tag一致）。
 */
public class AsyncImageLoader {
	/**
	 * Soft references let the system reclaim bitmaps under memory pressure; getCache then treats a
	 * cleared entry as a miss and the image is downloaded again. Every access locks the map,
	 * because pool threads write to it while the main thread reads it.
	 */
	private static final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * At most three downloads run at the same time; further requests wait in the executor's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String tag);
	}

	public Drawable loadDrawable(final String imageUrl, final int position, final ImageCallback imageCallback) {
		// For a null or empty URL nothing is queued, so no callback ever fires.
		if (TextUtils.isEmpty(imageUrl)) {
			return null;
		}
		Bitmap cached = getCache(imageUrl);
		if (cached != null) {
			return new BitmapDrawable(Resources.getSystem(), cached);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadImageFromUrl(imageUrl);
				// A failed download simply ends and the callback is never called, so the caller
				// keeps whatever it is already showing.
				if (bitmap == null) {
					return;
				}
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
				}
				// Posting to the main looper lets the callback touch views. The tag is the URL
				// with the position appended: a URL ending in a.jpg at position 3 gives a tag
				// ending in a.jpg3.
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageCallback.imageLoaded(new BitmapDrawable(Resources.getSystem(), bitmap), imageUrl + position);
					}
				});
			}
		});
		return null;
	}

	private static Bitmap getCache(String imageUrl) {
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(imageUrl);
			return ref == null ? null : ref.get();
		}
	}

	private static Bitmap loadImageFromUrl(String imageUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// A non-200 status and any exception (bad URL, timeout, I/O error) both give null.
			// decodeStream can also return null for data it cannot decode.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
