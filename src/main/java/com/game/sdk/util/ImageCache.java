/*
 * Keeps loaded bitmaps in a static map, and downloads missing ones on the shared thread pool. Only
 * successfully decoded bitmaps are cached, so a failed URL is tried again on the next call.
 */
package com.game.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Icons by URL: a loaded one at once, else null now and the callback on the main thread once it is loaded. */
public class ImageCache {
	/**
	 * Guarded by synchronizing on the map itself, because pool threads write it while callers read
	 * it; entries are never removed.
	 */
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface ImageCallBack {
		void onImageLoaded(Bitmap bitmap);
	}

	/**
	 * A cached hit returns at once and the callback is not called; a miss returns null, and the
	 * callback later gets the bitmap, or null if loading or decoding failed.
	 */
	public static Bitmap getBitmap(final String url, Context context, final ImageCallBack callBack) {
		synchronized (cache) {
			if (cache.containsKey(url)) {
				return cache.get(url);
			}
		}
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					Logger.msg("icon " + url + ": " + e);
				}
				final Bitmap loaded = bitmap;
				if (loaded != null) {
					synchronized (cache) {
						cache.put(url, loaded);
					}
				}
				// Posted to the main looper so the callback can update views directly.
				mainHandler.post(new Runnable() {
					public void run() {
						callBack.onImageLoaded(loaded);
					}
				});
			}
		});
		return null;
	}
}
