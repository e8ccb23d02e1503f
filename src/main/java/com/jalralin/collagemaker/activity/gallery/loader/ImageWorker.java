package com.jalralin.collagemaker.activity.gallery.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalralin.baseutils.utils.DelayUtils;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into views off the UI thread: a cached image is set at once, anything else is made
 * by processBitmap in the background, cached, set on the view and reported to the callback. A
 * view given a newer image before the load ends gets onCancelled instead.
 */
public abstract class ImageWorker {
    protected final Context context;
    private ImageCache imageCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<ImageView, Object> requests = new WeakHashMap<>();

    /**
     * Steps of one load, all on the UI thread. onReady: found in the cache (already set on the
     * view). onStart, then onProgress while downloading, then onLoaded and onSet, or onError, or
     * onCancelled.
     */
    public interface DownloadCallback {
        void onStart(Object data, ImageView view);

        void onReady(Object data, BitmapDrawable drawable);

        void onLoaded(Object data, BitmapDrawable drawable);

        void onSet(Object data, ImageView view, BitmapDrawable drawable);

        void onCancelled(Object data, BitmapDrawable drawable);

        void onError(Object data, int errorCode, Object error);

        void onProgress(long total, long loaded);
    }

    protected ImageWorker(Context context) {
        this.context = context;
    }

    public void addImageCache(ImageCache.ImageCacheParams params) {
        imageCache = new ImageCache(params);
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public void clearCache() {
        if (imageCache != null) {
            imageCache.clearCache();
        }
    }

    public void loadImage(final Object data, final ImageView view, final int width, final int height, final DownloadCallback callback) {
        final String key = String.valueOf(data);
        BitmapDrawable cached = imageCache != null ? imageCache.getDrawableFromMemCache(key) : null;
        if (cached != null) {
            requests.remove(view);
            view.setImageDrawable(cached);
            callback.onReady(data, cached);
            return;
        }
        requests.put(view, data);
        callback.onStart(data, view);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = processBitmap(data, width, height, callback);
                final BitmapDrawable drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
                if (drawable != null && imageCache != null) {
                    imageCache.addBitmapToCache(key, drawable);
                }
                DelayUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requests.get(view) != data) {
                            callback.onCancelled(data, drawable);
                        } else if (drawable == null) {
                            requests.remove(view);
                            callback.onError(data, 0, null);
                        } else {
                            requests.remove(view);
                            callback.onLoaded(data, drawable);
                            view.setImageDrawable(drawable);
                            callback.onSet(data, view, drawable);
                        }
                    }
                });
            }
        });
    }

    /**
     * Makes the image for data at about width by height, on a background thread; null on failure.
     */
    protected abstract Bitmap processBitmap(Object data, int width, int height, DownloadCallback callback);
}
