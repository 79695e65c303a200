package com.valdatra.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from the web into ImageViews off the UI thread.
 */
public class ImageLoading {

	/**
	 * The one loader of the app. Each picture is downloaded once, scaled to the asked size and kept
	 * in a memory cache (soft references, so memory pressure can free it). A view that is reused
	 * for another address before its download ends is not overwritten by the old picture.
	 */
	public enum BitmapManager {
		INSTANCE;

		private final Map<String, SoftReference<Bitmap>> cache = Collections
				.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
		private final Map<ImageView, String> imageViews = Collections
				.synchronizedMap(new WeakHashMap<ImageView, String>());
		private final ExecutorService pool = Executors.newFixedThreadPool(5);
		private final Handler handler = new Handler(Looper.getMainLooper());

		public void loadBitmap(final String url, final ImageView imageView, final int width,
				final int height) {
			imageViews.put(imageView, url);
			Bitmap bitmap = getBitmapFromCache(url);

			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageBitmap(null);
				pool.submit(new Runnable() {
					@Override
					public void run() {
						final Bitmap downloaded = downloadBitmap(url, width, height);
						handler.post(new Runnable() {
							@Override
							public void run() {
								String wanted = imageViews.get(imageView);
								if (downloaded != null && url.equals(wanted)) {
									imageView.setImageBitmap(downloaded);
								}
							}
						});
					}
				});
			}
		}

		private Bitmap getBitmapFromCache(String url) {
			SoftReference<Bitmap> ref = cache.get(url);
			return ref == null ? null : ref.get();
		}

		private Bitmap downloadBitmap(String url, int width, int height) {
			try {
				InputStream in = new URL(url).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap == null) {
					return null;
				}
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				cache.put(url, new SoftReference<Bitmap>(bitmap));
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}
