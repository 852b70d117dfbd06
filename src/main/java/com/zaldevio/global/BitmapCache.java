/*
 * Keeps bitmaps in an LRU cache keyed by string and weighs each entry by its pixel byte count, so
 * the cache limit is a byte budget rather than an entry count.
 */
package com.zaldevio.global;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
    final MainActivity activity;

    BitmapCache(MainActivity activity, int maxSize) {
        super(maxSize);
        this.activity = activity;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    /**
     * The size is the bitmap's byte count, so maxSize is in bytes: a 100x100 ARGB_8888 bitmap
     * weighs 40000, and entries are evicted least-recently-used first once the total passes
     * maxSize.
     */
    protected int bitmapSize(String key, Bitmap value) {
        return value.getByteCount();
    }
}
