/*
 * Memory cache for Volley's ImageLoader, keyed by url; LruCache evicts the least recently used
 * bitmaps once their summed sizeOf exceeds the limit.
 */
package com.android.pub.net.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 的内存图片缓存，按字节计算，占可用内存的八分之一
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache() {
        // Measured in bytes, e.g. a 256 MB heap gives 32 MB; the cap keeps the int cast from
        // overflowing.
        super((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Bytes per bitmap, e.g. 100 by 100 in ARGB_8888 is 400 × 100 = 40,000; must stay in bytes
        // to match the limit.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
