package com.xa.aimeise.net.base;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache for APP's ImageLoader: an LRU holding at most an eighth of the VM's heap, counted
 * in bitmap bytes.
 */
public final class BitmapCache implements ImageLoader.ImageCache {

    public LruCache<String, Bitmap> cache;

    public BitmapCache() {
        int max = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        cache = new LruCache<String, Bitmap>(max) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
