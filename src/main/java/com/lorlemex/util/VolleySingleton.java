/*
 * getInstance creates the one object on its first call and returns it on every later call; the
 * no-argument form uses the App instance. The queue is built on the application context, so the
 * static instance holds that rather than the context passed in.
 */
package com.lorlemex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lorlemex.data.util.App;

/**
 * One Volley request queue for the app, with an image loader that keeps recent bitmaps in memory.
 */
public class VolleySingleton {
    private static final int CACHE_ENTRIES = 50;

    private static VolleySingleton instance = null;

    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private VolleySingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache counts entries here, so at most 50 bitmaps are kept and the least recently
            // used is dropped first.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_ENTRIES);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * synchronized so that two threads calling first cannot build two queues; a context passed
     * after the first call is ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public static VolleySingleton getInstance() {
        return getInstance(App.getInstance());
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
