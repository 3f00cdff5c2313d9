/*
 * Fetches images by URL through a byte cache from CacheManager, keyed by the URL, and uses
 * DownloadTask on a miss. loadDrawable is the core: a cache hit is decoded and reported at once on
 * the calling thread, while a miss is downloaded, cached and decoded when the task finishes.
 * saveToFile builds on it by writing the decoded bitmap to the path IconPathHelper derives from
 * the URL and then evicting the cached bytes. loadBitmap builds on saveToFile by decoding that
 * file; preload only fills the cache, and evict removes one entry.
 */
package com.renbedor.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.renbedor.sdk.cache.Cache;
import com.renbedor.sdk.cache.CacheManager;
import com.renbedor.sdk.device.DrawableUtils;
import com.renbedor.sdk.device.IconPathHelper;
import com.renbedor.sdk.device.ResourceUtils;
import com.renbedor.sdk.image.ImageCallbacks.DataListener;
import com.renbedor.sdk.image.ImageCallbacks.DrawableListener;
import com.renbedor.sdk.image.ImageCallbacks.FileListener;
import com.renbedor.sdk.image.ImageCallbacks.OnLoadListener;

import java.io.ByteArrayInputStream;
import java.io.File;

public class ImageLoader {

    /**
     * 只下载对应资源，不做任何处理
     *
     * @param context 当前应用程序上下文
     * @param url     原始请求地址
     */
    public static void preload(final Context context, final String url) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null!");
        }

        if (url == null) {
            throw new IllegalArgumentException("url can not be null!");
        }

        // Nothing is downloaded when the URL is already cached; on a miss only non-null downloads
        // are stored, so a failed fetch leaves the entry absent for the next try.
        final Cache cache = CacheManager.getInstance(context).createCache();
        byte[] data = cache.get(url);
        if (data == null) {
            final DownloadTask task = new DownloadTask(null, new DataListener() {

                @Override public void onData(String uid, byte[] data) {
                    if (data != null) {
                        cache.put(url, data);
                    }
                }
            });
            task.execute(url);
        }
    }

    /**
     * Removes one entry by key; saveToFile uses it to drop bytes once they have been written to
     * disk.
     */
    public static void evict(final Context context, String key) {
        CacheManager cm = CacheManager.getInstance(context);
        Cache cache = cm.createCache();
        cache.remove(key);
    }

    /**
     * 异步加载资源
     *
     * @param context  当前应用程序上下文
     * @param url      原始请求地址
     * @param listener 返回的资源
     */
    public static void loadDrawable(final Context context, final String uid, final String url, final DrawableListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null!");
        }

        if (url == null) {
            throw new IllegalArgumentException("url can not be null!");
        }

        if (listener == null) {
            throw new IllegalArgumentException("ResourceAsync.DrawableListener can not be null");
        }

        final Cache cache = CacheManager.getInstance(context).createCache();
        byte[] data = cache.get(url);
        // On a hit the listener fires synchronously before this method returns; if the bytes do
        // not decode it is never called.
        if (data != null) {
            Drawable drawable = toDrawable(data);
            if (drawable != null) {
                listener.onDrawable(uid, url, drawable);
            }
        } else {
            final DownloadTask task = new DownloadTask(uid, new DataListener() {

                @Override public void onData(String uid, byte[] data) {
                    if (data != null) {
                        // Raw bytes are cached before decoding, and the listener is called only
                        // when both the download and the decode succeed, so callers receive no
                        // failure signal.
                        cache.put(url, data);
                        Drawable drawable = toDrawable(data);
                        if (drawable != null) {
                            listener.onDrawable(uid, url, drawable);
                        }
                    }
                }
            });
            task.execute(url);
        }
    }

    /**
     * 异步下载图片并保存到文件
     *
     * @param context  当前应用程序上下文
     * @param url      原始请求地址
     * @param listener 返回的资源
     */
    public static void saveToFile(final Context context, final String uid, final String url, final FileListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null!");
        }

        if (url == null) {
            throw new IllegalArgumentException("url can not be null!");
        }

        // An existing file at the URL's icon path counts as already saved, so the listener fires
        // right away with no cache or network access. Unlike loadDrawable, a null listener is
        // accepted here.
        String path = IconPathHelper.getIconPath(context, url);
        File file = new File(path);
        if (file.exists()) {
            if (listener != null) {
                listener.onFile(uid, url);
            }
        } else {
            loadDrawable(context, uid, url, new DrawableListener() {
                @Override public void onDrawable(String uid, String url, Drawable drawable) {
                    // The decoded drawable is cast to BitmapDrawable to get the Bitmap that is
                    // written to the file.
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (ResourceUtils.saveBitmap(IconPathHelper.getIconPath(context, url), bitmap)) {
                        // Eviction happens only after a successful save, since the file now holds
                        // the image; the listener is told in either case.
                        evict(context, url);
                    }
                    if (listener != null) {
                        listener.onFile(uid, url);
                    }
                }
            });
        }
    }

    /**
     * 异步下载图片到文件，并读取为Bitmap
     *
     * @param context  当前应用程序上下文
     * @param url      原始请求地址
     * @param listener 返回的资源
     */
    public static void loadBitmap(final Context context, final String uid, final String url, final OnLoadListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null!");
        }

        if (url == null) {
            throw new IllegalArgumentException("url can not be null!");
        }

        if (listener == null) {
            throw new IllegalArgumentException("ResourceAsync.DrawableListener can not be null");
        }

        // The path is computed once and reused to read the file back after saveToFile reports it
        // written.
        final String path = IconPathHelper.getIconPath(context, url);
        saveToFile(context, uid, url, new FileListener() {
            @Override public void onFile(String uid, String url) {
                try {
                    Bitmap bitmap = DrawableUtils.decodeBitmap(path);
                    listener.onLoad(uid, url, bitmap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public static Drawable toDrawable(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes can not be null.");
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        // Drawable.createFromStream returns null when the bytes are not a decodable image, which
        // the callers above check for.
        return Drawable.createFromStream(stream, "");
    }

}
