/*
 * Lazy process-wide holder for one Volley RequestQueue and one ImageLoader. getImageLoader builds
 * the loader on top of the queue and a bitmap LruCache. The applyPortrait, cache and lookup
 * helpers all go through these two getters, so the first call creates the objects. Both getters
 * are synchronized on the class, so concurrent first calls still build a single instance.
 */
package com.taltevo.android.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.Preferences;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Map;

/**
 * Holds the app's one Volley request queue (REST calls, uploads and images; its disk cache in the
 * cache folder set in Preferences; the server's session cookie kept between calls) and the image loader with its memory cache, and loads images
 * into NetworkImageViews.
 */
public class RequestManager {
    /**
     * Created on first use and never replaced; sMemoryCache is built together with sImageLoader.
     */
    private static RequestQueue sRequestQueue;
    private static ImageLoader sImageLoader;
    private static LruCache<String, Bitmap> sMemoryCache;

    public static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            // keeps the server's session cookie from one call to the next
            if (CookieHandler.getDefault() == null) {
                CookieHandler.setDefault(new CookieManager());
            }
            sRequestQueue = new RequestQueue(new DiskBasedCache(Preferences.getCacheDir()), new BasicNetwork(new HurlStack()));
            // Starts the dispatcher threads once; nothing here stops the queue.
            sRequestQueue.start();
        }
        return sRequestQueue;
    }

    public static synchronized ImageLoader getImageLoader() {
        if (sImageLoader == null) {
            // an eighth of the heap, counted in kilobytes
            sMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Sizes are in kilobytes to match the unit of the limit, so a bitmap under 1
                    // KB counts as 0.
                    return bitmap.getByteCount() / 1024;
                }
            };
            sImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String key) {
                    return sMemoryCache.get(key);
                }

                @Override
                public void putBitmap(String key, Bitmap bitmap) {
                    sMemoryCache.put(key, bitmap);
                }
            });
        }
        return sImageLoader;
    }

    /**
     * Leaves the view's default and error images as they are.
     */
    public static void applyPortrait(NetworkImageView view, String url) {
        view.setImageUrl(url, getImageLoader());
    }

    /**
     * defaultRes shows while the image loads, when there is no url and when loading fails.
     */
    public static void applyPortrait(NetworkImageView view, int defaultRes, String url) {
        view.setDefaultImageResId(defaultRes);
        view.setErrorImageResId(defaultRes);
        view.setImageUrl(url, getImageLoader());
    }

    /**
     * placeholderRes shows while the image loads; defaultRes when there is no url and when loading
     * fails.
     */
    public static void applyPortrait(NetworkImageView view, int placeholderRes, int defaultRes, String url) {
        // With a null or empty url the view gets defaultRes at once; otherwise it shows
        // placeholderRes until the load ends.
        view.setDefaultImageResId(TextUtils.isEmpty(url) ? defaultRes : placeholderRes);
        view.setErrorImageResId(defaultRes);
        view.setImageUrl(url, getImageLoader());
    }

    /**
     * Loads the image at url into the caches, for fromCache and fromDiskCache. Main thread.
     */
    public static void cache(String url) {
        // The listener ignores both outcomes; the only effect is that the loaded image fills the
        // memory cache, and the disk cache through the queue.
        getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * The image at url from the memory cache (in whatever size it was loaded), or null.
     */
    public static Bitmap fromCache(String url) {
        // Called for its side effect of making sure sMemoryCache exists before it is read.
        getImageLoader();
        // The loader's cache keys put the requested size in front of the url, so entries are
        // matched by their ending; the snapshot is a copy, and the first matching entry is
        // returned.
        for (Map.Entry<String, Bitmap> entry : sMemoryCache.snapshot().entrySet()) {
            if (entry.getKey().endsWith(url)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * The bytes of the image at url from the queue's disk cache, or null.
     */
    public static byte[] fromDiskCache(String url) {
        // Uses the url itself as the disk cache key, which is what Volley uses for a GET request;
        // an expired entry is still returned.
        Cache.Entry entry = getRequestQueue().getCache().get(url);
        return entry == null ? null : entry.data;
    }

    public static void cancelAll(Object tag) {
        // Cancels every queued or running request that carries this tag.
        getRequestQueue().cancelAll(tag);
    }
}
