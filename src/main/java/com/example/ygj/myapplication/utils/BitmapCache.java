/*
 * Acts as the cache for a Volley ImageLoader: a byte-capped LRU of bitmaps, plus a soft-reference
 * map that BitmapLruCache fills on eviction. Lookups try the LRU and then the soft map, while
 * stores go only into the LRU.
 */
package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache implements ImageLoader.ImageCache {

    private static BitmapCache instance;

    HashMap<String, SoftReference<Bitmap>> softCache =
            new HashMap<String, SoftReference<Bitmap>>();
    LruCache<String, Bitmap> lruCache;
    private String urlFilter;

    private BitmapCache() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // One eighth of the heap limit, measured in bytes because entries are sized by byte count:
        // a 256 MB heap gives 32 MB.
        int maxSize = (int) (maxMemory / 8);

        lruCache = new BitmapLruCache(this, maxSize);
    }

    public void setUrlFilter(String urlFilter) {
        this.urlFilter = urlFilter;
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }

        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        // URLs that contain the filter are removed from the LRU on every lookup, so they load
        // again unless a soft reference from an earlier eviction remains.
        if (urlFilter != null && url.contains(urlFilter)) {
            lruCache.remove(url);
        }

        Bitmap bitmap = lruCache.get(url);
        if (bitmap == null) {
            SoftReference<Bitmap> reference = softCache.get(url);
            if (reference != null) {
                bitmap = reference.get();
            }
        }

        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        lruCache.put(url, bitmap);
    }
}
