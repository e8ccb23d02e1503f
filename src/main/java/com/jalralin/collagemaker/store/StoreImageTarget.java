/*
 * A Glide target for store images that switches between a progress view and an error view as a
 * load starts, fails or succeeds. When a load starts, it works out where Glide's disk cache would
 * keep the URL's image. If no such file exists, it marks the load as going to the network and
 * records when it began. Tapping the error view leads to onClick, which shows a network-error
 * toast. A nested helper rebuilds Glide's disk-cache file name by hashing a key with SHA-256 and
 * memoizing the hex result.
 */
package com.jalralin.collagemaker.store;

import com.photocollage.collagemaker.photoeditor.R;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalralin.collagemaker.activity.CollageMakerApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StoreImageTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget implements View.OnClickListener {

    public interface ClickAllowance {

        boolean isClickAllowed();
    }

    private boolean loading = false;
    private long loadStartTime;
    private View progressView;
    private View errorView;
    private String imageUrl;
    private ClickAllowance clickGate;

    public StoreImageTarget(ImageView imageView,
                            View progressView, View errorView, String imageUrl) {
        super(imageView);
        this.progressView = progressView;
        this.errorView = errorView;
        // Registering here lets a tap on the error view reach onClick.
        this.errorView.setOnClickListener(this);
        this.clickGate = null;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // Only URLs beginning with "http", which also covers https, loaded through a
        // GenericRequest are checked. Null and local URLs skip the cache lookup.
        if (imageUrl != null && getRequest() instanceof com.bumptech.glide.request.GenericRequest && imageUrl.startsWith("http")) {
            File cacheFile = getImageDiskCacheFile(imageUrl);
            // A null file means the cache directory or Glide's cache folder is absent, and that
            // case is treated like a cache miss.
            if (cacheFile == null || !cacheFile.exists()) {
                loading = true;
                loadStartTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable placeholder) {
        super.onLoadFailed(e, placeholder);
        errorView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
        super.onResourceReady(resource, transition);
        // Both views are hidden on success, leaving only the loaded image visible.
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        CollageMakerApplication.getAppContext();
        // Retrying is disabled: a notice is always shown instead
        if (0 == 0) {
            Toast.makeText(CollageMakerApplication.getAppContext(),
                    R.string.network_error, Toast.LENGTH_LONG).show();
        } else if (clickGate == null || clickGate.isClickAllowed()) {
            getRequest().begin();
        }
    }

    private static final class CacheKeyHasher {
        /**
         * Looks the key up in the LRU first. On a miss, the key writes its bytes into a SHA-256
         * digest and the hex string is stored. The lock is held only for the cache read and write,
         * so two threads may hash the same key at once; both produce the same string.
         */
        public final String hashKey(com.bumptech.glide.load.Key key) {
            String id = null;
            synchronized (digestCache) {
                id = digestCache.get(key);
            }

            if (id == null) {
                try {
                    final MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    key.updateDiskCacheKey(digest);
                    id = com.bumptech.glide.util.Util.sha256BytesToHex(digest.digest());
                } catch (final UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (final NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                synchronized (digestCache) {
                    digestCache.put(key, id);
                }
            }
            return id;
        }

        /**
         * Holds up to 1000 key-to-hex entries, evicting the least recently used.
         */
        private final com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String> digestCache =
                new com.bumptech.glide.util.LruCache<>(1000);
    }

    /**
     * Created on first use in getImageDiskCacheFile and shared by all instances, because it is
     * static.
     */
    private static CacheKeyHasher keyHasher = null;

    private File getImageDiskCacheFile(final String stringUrl) {
        File imageFile = null;
        if (stringUrl != null) {
            final File cacheDir = CollageMakerApplication.getAppContext().getCacheDir();
            if (cacheDir != null) {
                final File glideCacheDir = new File(cacheDir, "image_manager_disk_cache");
                if (glideCacheDir.isDirectory()) {
                    if (keyHasher == null) {
                        keyHasher = new CacheKeyHasher();
                    }
                    // The file name is the hex digest of a StringSignature over the URL followed
                    // by ".0", and the file sits inside image_manager_disk_cache under the app
                    // cache directory.
                    final String cacheKey =
                            keyHasher.hashKey(new com.bumptech.glide.signature.StringSignature(stringUrl)) + ".0";
                    imageFile = new File(glideCacheDir, cacheKey);
                }
            }
        }
        return imageFile;
    }

}
