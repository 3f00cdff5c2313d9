/*
 * Hands out one shared instance that builds file caches in a file_cache folder inside the app's
 * cache directory.
 */
package com.renbedor.sdk.cache;

import android.content.Context;

import java.io.File;

public class CacheManager {

    private static CacheManager instance;

    private Context context;

    public static CacheManager getInstance(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null!");
        }

        if (instance == null) {
            // Keeps the application context rather than the caller's; later calls reuse this
            // instance whatever context they pass.
            instance = new CacheManager(context.getApplicationContext());
        }

        return instance;
    }

    private CacheManager(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new FileCache over the same folder, so all of them see the same entries.
     */
    public Cache createCache() {
        File cacheDir = new File(context.getCacheDir(), "file_cache");
        return new FileCache(cacheDir);
    }
}
