package com.jalralin.collagemaker.activity.gallery.loader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Memory cache of loaded images, sized as a share of the maximum heap.
 */
public final class ImageCache {
    private final LruCache<String, BitmapDrawable> memCache;

    public static class ImageCacheParams {
        /** Only the memory cache is kept; callers leave disk caching off. */
        public boolean diskCacheEnabled;
        private float memCacheSizePercent = 0.25f;

        public ImageCacheParams(Context context, String uniqueName) {
        }

        public void setMemCacheSizePercent(float percent) {
            memCacheSizePercent = percent;
        }
    }

    ImageCache(ImageCacheParams params) {
        memCache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 * params.memCacheSizePercent)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // ARGB_8888 kB from the dimensions, which (unlike the byte count) outlive recycle().
                return value.getBitmap().getWidth() * value.getBitmap().getHeight() / 256;
            }
        };
    }

    void addBitmapToCache(String key, BitmapDrawable drawable) {
        memCache.put(key, drawable);
    }

    public BitmapDrawable getDrawableFromMemCache(String key) {
        return memCache.get(key);
    }

    public void removeFromCache(String key) {
        memCache.remove(key);
    }

    void clearCache() {
        memCache.evictAll();
    }
}
