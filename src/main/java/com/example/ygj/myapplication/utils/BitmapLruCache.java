/*
 * Keeps bitmaps for BitmapCache in an LRU sized by bytes, and hands each evicted bitmap to the
 * owner's soft-reference map instead of dropping it.
 */
package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final BitmapCache owner;

    BitmapLruCache(BitmapCache owner, int maxSize) {
        super(maxSize);

        this.owner = owner;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key,
                                Bitmap oldValue, Bitmap newValue) {
        evictToSoftCache(evicted, key, oldValue, newValue);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return measureBitmap(key, value);
    }

    protected int measureBitmap(String url, Bitmap bitmap) {
        // This makes maxSize a byte budget.
        return bitmap.getByteCount();
    }

    protected void evictToSoftCache(boolean evicted, String key,
                                    Bitmap oldValue, Bitmap newValue) {
        // Only size-driven evictions are kept, because remove() and a replacing put() call this
        // with evicted false, so those bitmaps are not moved.
        if (evicted) {
            owner.softCache.put(key,
                    new SoftReference<Bitmap>(oldValue));
        }
    }
}
