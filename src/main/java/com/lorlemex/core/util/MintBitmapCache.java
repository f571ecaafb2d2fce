/*
 * A process-wide bitmap cache keyed by URL, with one background HandlerThread that downloads
 * images and hands results to MintUtils.coreHandler for display. Each ImageView carries two tags:
 * the start time of its latest load and that load's pending runnable. When a download finishes, it
 * sets the image only if the view's start time still matches its own, so results from superseded
 * loads on reused views are dropped. loadBitmap must cancel and re-stamp in that order.
 */
package com.lorlemex.core.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.lorlemex.core.R;
import com.lorlemex.data.util.App;

public class MintBitmapCache {
    private static MintBitmapCache mintBitmapCache;
    private LruCache<String, Bitmap> bitmapLRUCache;
    private Handler bitmapHandler;

    private MintBitmapCache() {
        bitmapHandler = null;
        // LruCache counts entries here, not bytes, because sizeOf is not overridden, so it holds
        // at most 100 bitmaps whatever their size.
        bitmapLRUCache = new LruCache<String, Bitmap>(100);

        HandlerThread thread = new HandlerThread("bitmaps");
        // One thread serves every download, so queued downloads run one at a time in post order.
        thread.start();
        bitmapHandler = new Handler(thread.getLooper());
    }

    public static MintBitmapCache getInstance() {
        if (mintBitmapCache == null) {
            mintBitmapCache = new MintBitmapCache();
        }

        return mintBitmapCache;
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry for the key is kept, and a second bitmap for the same URL is dropped.
        if (getBitmapFromMemCache(key) == null && key != null && bitmap != null) {
            bitmapLRUCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return bitmapLRUCache.get(key);
    }


    public void preloadBitmap(String url, boolean shrinkImage){
        // download and save image regardless of the view
        if(getBitmapFromMemCache(url) == null){
            // With no view and start time 0, the completion step only caches the bitmap.
            DownloadBitmapRunnable downloadBitmapRunnable = new DownloadBitmapRunnable(url, null, 0L, shrinkImage);
            bitmapHandler.post(downloadBitmapRunnable);
        }
    }

    public void loadBitmap(String url, ImageView imageView, boolean shrinkImage) {
        loadBitmap(url, imageView, shrinkImage, 0);
    }

    public void loadBitmap(String url, ImageView imageView, boolean shrinkImage, int delayInMillis) {
        // cancel the old runnable
        cancelRunnable(imageView);

        long runnableStartTime = System.currentTimeMillis();
        // The view is stamped before the cache check, so even a cache hit makes any download still
        // running for this view stale.
        imageView.setTag(R.id.mint_bitmap_runnable_start_time_tag, runnableStartTime);

        Bitmap bitmap = getBitmapFromMemCache(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            DownloadBitmapRunnable downloadBitmapRunnable = new DownloadBitmapRunnable(url, imageView, runnableStartTime, shrinkImage);
            // Stored so that a later cancelRunnable on this view can find and remove it.
            imageView.setTag(R.id.mint_bitmap_runnable_tag, downloadBitmapRunnable);
            bitmapHandler.postDelayed(downloadBitmapRunnable, delayInMillis);
        }
    }

    public void cancelRunnable(ImageView imageView) {
        Object lastRunnableStartTime = imageView.getTag(R.id.mint_bitmap_runnable_start_time_tag);
        if (lastRunnableStartTime instanceof Long) {
            Runnable lastRunnable = (Runnable) imageView.getTag(R.id.mint_bitmap_runnable_tag);
            // removeCallbacks only drops a runnable that has not started. One already running is
            // kept from setting the image by the start-time check instead.
            bitmapHandler.removeCallbacks(lastRunnable);
        }
    }

    public class DownloadBitmapRunnable implements Runnable {

        private String url;
        private ImageView view;
        private long runnableStartTime;
        private boolean shrinkImage;

        public DownloadBitmapRunnable(String url, ImageView imageView, long runnableStartTime, boolean shrinkImage) {
            this.url = url;
            this.view = imageView;
            this.runnableStartTime = runnableStartTime;
            this.shrinkImage = shrinkImage;
        }

        @Override
        public void run() {
            final Bitmap bitmap = MintUtils.downloadImage(App.getInstance() , url, shrinkImage);

            if (bitmap == null) return;

            // Cached before the ownership check, so a superseded download still fills the cache
            // for the next request.
            addBitmapToMemoryCache(url, bitmap);

            MintUtils.coreHandler.post(new Runnable() {
                @Override
                public void run() {
                    long currentRunnableStartTime = 0;
                    if (view != null) {
                        Object startTimeObj = view.getTag(R.id.mint_bitmap_runnable_start_time_tag);
                        if (startTimeObj instanceof Long) {
                            currentRunnableStartTime = (long) startTimeObj;
                        }
                    }
                    // Example: a load at time 1000 is replaced by one at 1500. When the first
                    // download finishes, the tag reads 1500, not 1000, so it returns without
                    // touching the view.
                    if (currentRunnableStartTime != runnableStartTime) {
                        // a newer load owns this view
                        return;
                    }

                    if (view != null) {
                        view.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
