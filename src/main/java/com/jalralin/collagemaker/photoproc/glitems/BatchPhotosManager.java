/*
 * Loads photos for the multi-fit editor into an in-memory bitmap cache and saves every edited item
 * to disk. Loading goes through the inherited ImageWorker: processBitmap decodes each path at a
 * sampled size and applies the matching item's filter. ImageLoadCallback then hands the cached
 * bitmap to processRenderItem, which initializes the image item and the background item at the
 * same position. saveMultiFit either reports the paths from the last save or clears them and runs
 * MultiFitSaveTask on a computation thread, with the start, progress, error and complete handlers
 * called on the main thread. The savedPaths list is shared with the task and those handlers.
 */
package com.jalralin.collagemaker.photoproc.glitems;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.gallery.loader.ImageCache;
import com.jalralin.collagemaker.activity.gallery.loader.ImageCache.ImageCacheParams;
import com.jalralin.collagemaker.activity.gallery.loader.ImageWorker;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.filter.ISGPUFilter;
import com.jalralin.collagemaker.photoproc.graphicsitems.BaseAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Single shared instance built by getInstance; its image cache lives only in memory and is keyed
 * by the path string passed to loadImage.
 */
public final class BatchPhotosManager extends ImageWorker {

    /**
     * Created on the first getInstance call.
     */
    private static BatchPhotosManager sInstance;
    /**
     * Output paths of the current save, appended by MultiFitSaveTask after each item is written
     * and passed to the listener by the handlers; a non-empty list with no modified items lets
     * saveMultiFit report it again without saving.
     */
    ArrayList<String> savedPaths = new ArrayList<>();
    private ExecutorService executor;

    /**
     * onSaveCheck comes first, with true when a new save will run; then either an immediate
     * onSaveFinished with code 0, or the stream handlers report. On failure onError is followed by
     * onSaveFinished with the error code.
     */
    public interface BatchSaveListener {
        void onSaveFinished(int errCode, ArrayList<String> paths);
        void onError(String error);
        void onSaveCheck(boolean isQuit);
        void onProgress(int idx, int count);
    }

    /**
     * Load callback bound to one item position and its spinner; onReady and onSet both pass the
     * loaded data to processRenderItem with that position, while the other events only log, toggle
     * visibility or do nothing.
     */
    private final class ImageLoadCallback implements DownloadCallback {

        private ProgressBar progressBar;
        /**
         * Position used to look up the image and background items; the -1 default is replaced by
         * the constructor.
         */
        private int index = -1;

        ImageLoadCallback(int position, ProgressBar progressBar) {
            this.index = position;
            this.progressBar = progressBar;
        }

        @Override
        public final void onStart(Object data, ImageView imageView) {
            LogUtils.log("BatchPhotosManager", "onStart-data=" + data);
            if (imageView != null) {
                imageView.setVisibility(View.INVISIBLE);
            }
            ViewUtils.setVisible(progressBar, true);
        }

        @Override
        public final void onReady(Object data, BitmapDrawable bitmapDrawable) {
            processRenderItem(data, bitmapDrawable, index);
        }

        @Override
        public final void onLoaded(Object data, BitmapDrawable bitmapDrawable) {
            LogUtils.log("BatchPhotosManager", "onLoaded-drawable=" + bitmapDrawable + ", data=" + data);
        }

        @Override
        public final void onSet(Object data, ImageView imageView, BitmapDrawable bitmapDrawable) {
            LogUtils.log("BatchPhotosManager", "onSet-drawable=" + bitmapDrawable + ", data=" + data);
            ViewUtils.setVisible(imageView, true);
            ViewUtils.setVisible(progressBar, false);
            processRenderItem(data, bitmapDrawable, index);
        }

        @Override
        public final void onCancelled(Object data, BitmapDrawable bitmapDrawable) {
            LogUtils.log("BatchPhotosManager", "onCancelled-drawable=" + bitmapDrawable + ", data=" + data);
        }

        @Override
        public final void onError(Object data, int errorType, Object error) {
            LogUtils.log("BatchPhotosManager", "onError-errorType=" + errorType + ", data=" + data);
        }

        @Override
        public final void onProgress(long current, long total) {
        }
    }

    public static BatchPhotosManager getInstance() {
        if (sInstance == null) {
            sInstance = new BatchPhotosManager();
        }
        return sInstance;
    }

    /**
     * The cache named "thumbs" has its disk cache turned off and a memory size percent of 0.5, so
     * cached bitmaps exist only in memory and are lost once recycleBitmaps clears the cache.
     */
    private BatchPhotosManager() {
        super(CollageMakerApplication.getAppContext());
        ImageCacheParams cacheParams = new ImageCacheParams(context, "thumbs");
        cacheParams.diskCacheEnabled = false;
        cacheParams.setMemCacheSizePercent(0.5f);
        addImageCache(cacheParams);
        executor = BaseAsyncTask.createExecutor(1);
    }

    /**
     * Starts a batch save of every item, or short-cuts it. Example: after a save that wrote 3
     * paths, a second call with GlItemsManager not modified gives onSaveCheck(false), then
     * onSaveFinished(0, those 3 paths), and returns; any edit or an empty list gives
     * onSaveCheck(true) and a full save. With a null listener the short-cut is skipped and the
     * save runs.
     */
    public final void saveMultiFit(Activity mainActivity, final BatchSaveListener listener) {
        // Clears the stop flag left by any earlier save.
        AppState.saveStopped = false;

        boolean quit = false;
        boolean hasGlItem = GlItemsManager.getInstance().isModified();

        if (savedPaths.size() > 0 && !hasGlItem) {
            quit = false;
        } else {
            quit = true;
        }
        if (listener != null) {
            listener.onSaveCheck(quit);
        }
        if (!quit && listener != null) {
            listener.onSaveFinished(0, savedPaths);
            return;
        }
        // A new save starts from an empty path list, with the cached bitmaps of all items recycled
        // and the cache cleared.
        savedPaths.clear();
        recycleBitmaps();

        //关键事件统计
        AnalyticsTracker.sendRareEvent(context, "Save", "MultiFit", "");
        if (AppState.fromShare) {
            AnalyticsTracker.sendSaveEvent(context, "SaveFromShare", "MultiFit", "");
        }
        AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "MultiFit/" + GlItemUtils.getItemCount());
        // The feature events below describe only the first item: its visibility, editability and
        // selection with its value, and whether its background item has its own image URI.
        if (GlItemUtils.isFirstItemVisible()) {
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "Background");
        }
        if (GlItemUtils.isFirstItemEditable()) { // 背景pattern
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "BGPattern");
        }
        if (GlItemUtils.isFirstItemSelected()) { // 模糊背景
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "BlurBg");
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "BlurBg/" + GlItemUtils.getFirstItemValue());
            boolean isCustomBlurBg = false; // 是否是自定义背景
            BackgroundItem stickerItem = GlItemsManager.getInstance().getStickerItem(0);
            if (stickerItem != null && stickerItem.hasImageUri()) {
                isCustomBlurBg = true;
            }
            if (isCustomBlurBg) {
                AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "BlurBgCustom/" + GlItemUtils.getFirstItemValue());
            }
        }
        // Filter usage is also taken from the image item at index 0; a filter type of 0 counts as
        // no filter.
        boolean hasFilter = false;
        ClippedImageItem firstImageItem = GlItemsManager.getInstance().getImageItem(0);
        if (firstImageItem != null && firstImageItem.getFilterType() != 0) {
            hasFilter = true;
        }
        if (hasFilter) {
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "Filter");
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "Filter/type-" + (GlItemsManager
                    .getInstance().getImageItem(0) != null
                    ? (int) GlItemsManager.getInstance().getImageItem(0).getFilterType() : 0));
        }
        // With no first image item a fresh FilterParams is used; the property events fire only
        // when the params are non-null and not empty.
        FilterParams filterParams = GlItemsManager.getInstance().getImageItem(0) != null
                ? GlItemsManager.getInstance().getImageItem(0).getFilter() : new FilterParams();
        if (filterParams != null && !filterParams.isEmpty()) {
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/Alpha-" + filterParams.getAlpha());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/Brightness-" + filterParams.getLightness());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/Contrast-" + filterParams.getContrast());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/Fade-" + filterParams.getFade());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/Grain-" + filterParams.getGrain());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/Highlights-" + filterParams.getHighlights());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/HighlightsTint-" + filterParams.getHighlightsTintIntensity());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/HighlightsTintColor-" + filterParams.getHighlightsTintColor());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/Hue-" + filterParams.getHue());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/LightAlpha-" + filterParams.getLightAlpha());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/Shadows-" + filterParams.getShadows());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/ShadowsTint-" + filterParams.getShadowsTintIntensity());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/ShadowsTintColor-" + filterParams.getShadowsTintColor());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/Sharpen-" + filterParams.getSharpen());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/Vignette-" + filterParams.getVignette());
            AnalyticsTracker.sendSaveEvent(context, "BatchPhotosManager", "SaveFeature", "FilterProperty/Warmth-" + filterParams.getWarmth());
        }

        PhotoSaver photoSaver = PhotoSaver.getInstance();
        // The save loop runs on the computation scheduler, because the subscribeOn nearest the
        // source decides where the source's subscribe runs.
        io.reactivex.Observable saveObservable = io.reactivex.Observable.create(new MultiFitSaveTask(this, mainActivity, photoSaver))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation());
        // Same effect as doOnSubscribe: ObservableDoOnLifecycle runs MultiFitSaveStartHandler when
        // the stream is subscribed and does nothing on dispose, and the two null checks guard
        // those arguments.
        MultiFitSaveStartHandler onSubscribe = new MultiFitSaveStartHandler(this);
        io.reactivex.functions.Action onDispose = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(onDispose, "onDispose is null");
        // The outer subscribeOn makes the subscription, and with it the start handler, happen on
        // the main thread; observeOn delivers each emitted index, the error and the completion to
        // their handlers on the main thread too.
        io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle(saveObservable, onSubscribe, onDispose))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MultiFitSaveProgressHandler(this, listener),
                        new MultiFitSaveErrorHandler(this, listener),
                        new MultiFitSaveCompleteHandler(this, listener));
    }

    /**
     * Recycles the cached bitmap of each current item path, then empties the cache; with no item
     * paths it returns before clearing, so any cached entries stay.
     */
    public final void recycleBitmaps() {
        ArrayList<String> paths = GlItemUtils.getItemPaths();
        if (paths.size() <= 0) {
            return;
        }
        for (String path : paths) {
            Bitmap localBitmap = getBitmapFromMemCache(path);
            if (BitmapUtils.isValid(localBitmap)) {
                localBitmap.recycle();
            }
        }
        clearCache();
    }

    /**
     * Recycles the cached bitmap for one path before dropping its cache entry; a null or empty
     * path is ignored.
     */
    public final void removeFromMemCache(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        Bitmap localBitmap = getBitmapFromMemCache(path);
        if (BitmapUtils.isValid(localBitmap)) {
            localBitmap.recycle();
        }
        getImageCache().removeFromCache(path);
    }

    /**
     * Decode step called through ImageWorker: data becomes a URI and is decoded at a reduced size
     * chosen from type and h. When the URI belongs to an image item, the bitmap is made mutable
     * and filtered with that item's filter type and params before being returned.
     */
    @Override
    protected final Bitmap processBitmap(Object data, int type, int h, DownloadCallback callback) {
        Bitmap processedBitmap = null;
        Uri imageUri = UriUtils.fromPath(String.valueOf(data));

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the sample
        // size can be chosen before the real decode.
        opts.inJustDecodeBounds = true;
        BitmapUtils.decodeBounds(context, imageUri, opts);

        int orgImageHeight = opts.outHeight;
        int orgImageWidth = opts.outWidth;

        LogUtils.log("BatchPhotosManager", "imageUri=" + imageUri);
        LogUtils.log("BatchPhotosManager", "orgImageHeight=" + orgImageHeight
                + ", mOrgImageWidth=" + orgImageWidth);
        // BitmapFactory leaves negative dimensions when the bounds decode fails; the code then
        // stores 772 in AppState.threadIndex and returns null.
        if (orgImageWidth < 0 || orgImageHeight < 0) {
            AppState.threadIndex.set(772);
            return processedBitmap;
        }

        // 根据inSampleSize定义的比率压缩加载
        opts.inSampleSize = BitmapUtils.calculateInSampleSize(type, h, orgImageWidth, orgImageHeight);
        // Turned off so the second decode produces pixels.
        opts.inJustDecodeBounds = false;
        processedBitmap = BitmapUtils.decodeBitmap(context, imageUri, opts, 1);

        // A path that matches no image item is returned as decoded, without the copy or the
        // filter.
        ClippedImageItem item = GlItemUtils.findItemByUri(imageUri);
        if (!GlItemUtils.isImageItem(item)) {
            return processedBitmap;
        }
        if (processedBitmap == null) {
            return null;
        }

        // 没有Config的Bitmap复制为带Config的可修改Bitmap
        if (BitmapUtils.isValid(processedBitmap) && processedBitmap.getConfig() == null) {
            Bitmap newBitmap = processedBitmap.copy(BitmapUtils.getConfig(processedBitmap), true);
            // The original is recycled straight after the copy, so only the mutable copy stays
            // referenced.
            BitmapUtils.recycle(processedBitmap);
            processedBitmap = newBitmap;
        }

        // 给图片添加滤镜效果
        ISGPUFilter gpuFilter = new ISGPUFilter();
        gpuFilter.setFilterType(item.getFilterType());
        gpuFilter.setFilterParams(item.getFilter());
        processedBitmap = gpuFilter.apply(processedBitmap);
        return processedBitmap;
    }

    /**
     * Links a loaded bitmap to the items at one position. It goes on only when the bitmap for data
     * is already in the memory cache and the position holds an image item. The background item is
     * prepared only when the image item's initialize returns true.
     */
    protected final void processRenderItem(Object data, BitmapDrawable value, int position) {
        LogUtils.log("BatchPhotosManager", "processRenderItem-drawable=" + value + ", data=" + data);

        Bitmap bitmap = getBitmapFromMemCache(String.valueOf(data));
        if (!BitmapUtils.isValid(bitmap)) {
            LogUtils.log("BatchPhotosManager", "init ImageItem failed: bitmap is invalid");
            return;
        }

        ClippedImageItem imageItem = GlItemsManager.getInstance().getImageItem(position);
        if (!GlItemUtils.isImageItem(imageItem)) {
            LogUtils.log("BatchPhotosManager", "init ImageItem failed: imageItem == null");
            return;
        }
        boolean initResult = imageItem.initialize();
        LogUtils.log("BatchPhotosManager", "init ImageItem result=" + initResult);

        BackgroundItem stickerItem = GlItemsManager.getInstance().getStickerItem(position);
        if (initResult && GlItemUtils.isStickerItem(stickerItem)) {
            stickerItem.prepare();
        }
    }

    /**
     * Looks up a cached bitmap by path string, returning null for an empty path, a missing cache
     * or an invalid cached drawable.
     */
    public final Bitmap getBitmapFromMemCache(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.log("BatchPhotosManager", "getBitmapFromMemCache failed: path == null");
            return null;
        }
        ImageCache imageCache = getImageCache();
        if (imageCache == null) {
            LogUtils.log("BatchPhotosManager", "getBitmapFromMemCache failed: imageCache == null");
            return null;
        }
        BitmapDrawable bitmapDrawable = imageCache.getDrawableFromMemCache(path);
        if (!BitmapUtils.isValid(bitmapDrawable)) {
            LogUtils.log("BatchPhotosManager", "getBitmapFromMemCache failed: bitmapDrawable invalid");
            return null;
        }
        LogUtils.log("BatchPhotosManager", "getBitmapFromMemCache successed:bitmap="
                + bitmapDrawable.getBitmap());
        return bitmapDrawable.getBitmap();
    }

    /**
     * The URI is turned into a path with UriUtils.getPath, so a hit needs the cache key to be in
     * that path form; a null URI gives null.
     */
    public final Bitmap getBitmapFromMemCache(Uri uri) {
        if (uri == null) {
            LogUtils.log("BatchPhotosManager", "getBitmapFromMemCache failed: uri == null");
            return null;
        }
        return getBitmapFromMemCache(UriUtils.getPath(uri));
    }

    /**
     * The callback carries position, so the loaded bitmap is matched to the items at that index.
     */
    public final void loadImage(GlItemView itemView, ProgressBar b1, String path, int w, int h, int position) {
        ImageLoadCallback listener = new ImageLoadCallback(position, b1);
        loadImage(path, itemView, w, h, listener);
    }

    /**
     * Creates one image item and one background item per path, both sized to displaySize, with the
     * background item pointed at its image item. Returns false for null or empty input, a
     * zero-width or zero-height display, or when image items already exist; otherwise true.
     * Example: three paths and a 1080 by 1920 display give three pairs, each laid out at 1080 by
     * 1920 with the first shape preset.
     */
    public static boolean createImageItems(Rect displaySize, List<String> paths, float textureRatio) {
        if (displaySize == null || paths == null || paths.size() <= 0) {
            LogUtils.log("BatchPhotosManager", "createImageItems failed: displaySize == null || " +
                    "paths == null || paths.size() <= 0");
            return false;
        }

        boolean isCreated = false;
        // Items are created only once: a call after image items exist changes nothing and returns
        // false.
        if (GlItemsManager.getInstance().getImageItems().size() > 0) {
            isCreated = false;
            LogUtils.log("BatchPhotosManager", "Don't need to create image items: image items " +
                    "has created");
        } else if (paths == null || paths.size() <= 0) {
            LogUtils.log("GlItemUtils", "createImageItems failed: paths == null || paths.size() <= 0");
            isCreated = false;
        } else if (displaySize == null || displaySize.width() == 0 || displaySize.height() == 0) {
            LogUtils.log("GlItemUtils", "createImageItems failed: displaySize == null || " +
                    "displaySize.width() == 0 || displaySize.height() == 0");
            isCreated = false;
        } else {
            GlItemsManager itemsManager = GlItemsManager.getInstance();
            for (String path : paths) {
                // 2: 图片项, 4: 背景项
                BaseGlItem item = itemsManager.createItem(2);
                BaseGlItem backgroundItem = itemsManager.createItem(4);
                // A pair is wired only when the created items have the expected types; the method
                // still returns true if a type check fails.
                if (GlItemUtils.isImageItem(item)) {
                    ClippedImageItem imageItem = (ClippedImageItem) item;
                    imageItem.setLayoutWidth(displaySize.width());
                    imageItem.setLayoutHeight(displaySize.height());
                    imageItem.setSourceUri(UriUtils.fromPath(path));
                    imageItem.setup();
                    // Every image item gets the first shape from BorderPresets.SHAPES, built with
                    // textureRatio and the display size.
                    imageItem.createShape(Arrays.asList(BorderPresets.SHAPES[0]), textureRatio,
                            displaySize.width(), displaySize.height());
                    if (GlItemUtils.isStickerItem(backgroundItem)) {
                        BackgroundItem bgItem = (BackgroundItem) backgroundItem;
                        bgItem.setLayoutWidth(displaySize.width());
                        bgItem.setLayoutHeight(displaySize.height());
                        bgItem.setImageItem(imageItem);
                    }
                }
            }
            isCreated = true;
        }
        return isCreated;
    }
}
