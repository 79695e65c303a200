package com.valdatra.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valdatra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Loads list images from their URLs off the UI thread. A loaded image is kept in memory and its
 * file in the app's cache directory, so a row that scrolls back or a screen that is opened again
 * shows it without a new download.
 */
public class ImageLoader {

	// Images are scaled down on decode so that neither side is much bigger than this (px).
	private static final int REQUIRED_SIZE = 300;

	LruCache<String, Bitmap> memoryCache;
	File cacheDir;
	// The URL each ImageView was last asked to show. List rows are recycled, so a download that
	// finishes for a URL the view no longer shows is not put into it.
	Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executorService;

	public ImageLoader(Context context) {
		// One eighth of the heap for decoded bitmaps, counted in bytes.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		executorService = Executors.newFixedThreadPool(5);
	}

	/**
	 * Shows the image at url in imageView. The progress bar is shown while the image loads and
	 * hidden when it is in place; an image that cannot be loaded shows R.drawable.noimage.
	 */
	public void DisplayImage(String url, ImageView imageView, ProgressBar progressBar,
			Activity activity) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			progressBar.setVisibility(View.GONE);
		} else {
			imageView.setImageDrawable(null);
			progressBar.setVisibility(View.VISIBLE);
			executorService.submit(new PhotoLoader(url, imageView, progressBar, activity));
		}
	}

	boolean imageViewReused(String url, ImageView imageView) {
		String tag = imageViews.get(imageView);
		return tag == null || !tag.equals(url);
	}

	/**
	 * The image from the file cache, or downloaded into it first; null if it cannot be had.
	 */
	Bitmap getBitmap(String url) {
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		Bitmap b = decodeFile(f);
		if (b != null) {
			return b;
		}
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpResponse response = httpclient.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			OutputStream os = new FileOutputStream(f);
			byte[] buffer = new byte[1024];
			for (int n; (n = is.read(buffer)) != -1;) {
				os.write(buffer, 0, n);
			}
			os.close();
			is.close();
			return decodeFile(f);
		} catch (Exception e) {
			Log.e("ImageLoader", "Could not load " + url + ": " + e);
			f.delete();
			return null;
		}
	}

	/**
	 * Decodes the file at a power-of-two sample size, so a large photo is not held at full size.
	 */
	Bitmap decodeFile(File f) {
		if (!f.exists()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), bounds);
		int scale = 1;
		while (bounds.outWidth / (scale * 2) >= REQUIRED_SIZE
				&& bounds.outHeight / (scale * 2) >= REQUIRED_SIZE) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), options);
	}

	class PhotoLoader implements Runnable {
		String url;
		ImageView imageView;
		ProgressBar progressBar;
		Activity activity;

		PhotoLoader(String url, ImageView imageView, ProgressBar progressBar, Activity activity) {
			this.url = url;
			this.imageView = imageView;
			this.progressBar = progressBar;
			this.activity = activity;
		}

		@Override
		public void run() {
			if (imageViewReused(url, imageView)) {
				return;
			}
			final Bitmap bitmap = getBitmap(url);
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (imageViewReused(url, imageView)) {
						return;
					}
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(R.drawable.noimage);
					}
					progressBar.setVisibility(View.GONE);
				}
			});
		}
	}
}
