/*
 * Loads a list of photos into the collage grid container and renders the finished collage to a
 * JPEG file, from one process-wide instance. Loading runs through LoadGridTask: onPreExecute
 * resets the item model and gives the container its resolved paths and template points, then the
 * background step decodes the images with one fallback retry on OutOfMemoryError, and
 * onPostExecute reports completion. Saving runs through savePhotoGrid and SaveImageTask: an
 * existing file is reported at once, otherwise analytics events are sent and each size in
 * ExportPaths.standardSizes is tried in array order until one draws and encodes. Both tasks share
 * the executor, savedImagePath, saveListener, cropFilter and the static gridRect. Drawing and
 * releasing grid items lock on PhotoGridManager.class so they never overlap. Results are integer
 * codes: 0 for success, 256 and above for failures.
 */
package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.MemoryInfo;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.SdCardUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.CrashFilter;
import com.jalralin.collagemaker.common.ExportPaths;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.analytics.ExceptionEvents;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.filter.ISCropFilter;

import inshot.photoeditor.turbojpeg.TurboJpegEngine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Holds a single lazily created instance; getInstance keeps the first context given and ignores
 * later ones.
 */
@SuppressWarnings("unchecked")
public class PhotoGridManager {
    /**
     * One static rectangle shared by every caller; getGridRect hands out this same object, so
     * holders of it see each later setGridRect update.
     */
    private final static Rect gridRect = new Rect();
    private static PhotoGridManager instance = null;
    /**
     * Listener for the save in progress; it is set at the start of savePhotoGrid and set back to
     * null once a result has been delivered, so each listener gets at most one onResult.
     */
    private SaveListener saveListener = null;
    /**
     * Current load task, or null; a new load cancels the previous one before replacing it.
     */
    private LoadGridTask loadTask = null;
    /**
     * Current save task; isSaving treats null or a cancelled task as the signal to stop drawing,
     * so this field doubles as the stop flag.
     */
    private SaveImageTask saveTask = null;
    /**
     * Target JPEG path; if the file already exists and photos were not swapped, savePhotoGrid
     * reports it again without rendering.
     */
    private String savedImagePath;
    private Handler mainHandler;
    /**
     * Built by BaseAsyncTask.createExecutor(1) and shared by the load and save tasks.
     */
    private ExecutorService executor = null;
    private Context appContext = null;
    /**
     * True from loadPhotoGrid until LoadGridTask.onPostExecute or cancelLoadTask.
     */
    private boolean loading = false;
    /**
     * Pending crop filter; the load task applies it once to the photo item and then clears it, so
     * it affects only the next load.
     */
    private ISCropFilter cropFilter = null;

    /**
     * Keeps the application context rather than the caller's, so the long-lived instance never
     * holds on to an Activity; the main-looper handler is used to post the cancelled-load notice
     * back to the UI thread.
     */
    private PhotoGridManager(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        executor = BaseAsyncTask.createExecutor(1);
    }

    public static PhotoGridManager getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoGridManager(context);
        }
        return instance;
    }

    public final void setSavedImagePath(String path) {
        savedImagePath = path;
    }

    //返回值：GridContainerItem对象已经存在了
    public final boolean updateGridSize(int canvasWidth, int canvasHeight) {
        final ItemManager itemManager = ItemManager.getInstance();
        GridContainerItem container = (GridContainerItem) itemManager.containerItem;
        boolean existing = true;

        if (container == null) {
            existing = false;
            container = new GridContainerItem();
            container.init(appContext);
            itemManager.setGridContainer(container);
        }
        if (container != null) {
            container.setWidth(canvasWidth);
            container.setHeight(canvasHeight);
            container.setCanvasWidth(canvasWidth);
            container.setCanvasHeight(canvasHeight);
        }

        if (ItemUtils.isMaskEditing() && cropFilter != null) {
            final GraphicsItem photoItem = ItemUtils.getSelectedPhotoItem();
            if (ItemUtils.isPhotoItem(photoItem)) {
                photoItem.setWidth(canvasWidth);
                photoItem.setHeight(canvasHeight);
                photoItem.setLayout(photoItem.getPhotoFrame().getPoints(), 0.0f, 1.0f, 0.0f, canvasWidth, canvasHeight);
            }
        }
        // Keeps the static grid rectangle in step with the canvas on every call, whether or not
        // the container was new.
        setGridRect(canvasWidth, canvasHeight);
        return existing;
    }

    public static void setGridRect(int canvasWidth, int canvasHeight) {
        gridRect.set(0, 0, canvasWidth, canvasHeight);
    }

    public static Rect getGridRect() {
        return gridRect;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void setCropFilter(ISCropFilter filter) {
        cropFilter = filter;
    }

    /**
     * A running load is cancelled first and a new task is started for the given paths. The
     * listener hears the photo count before the task starts: three paths give onPhotoCount(3), a
     * null list gives -1. A null pfs makes the task take the template points for that count.
     */
    public final void loadPhotoGrid(final List<String> paths, PointF[][] pfs, boolean filterReload, LoadListener listener) {
        LogUtils.log("PhotoGridManager", "loadPhotoGridTask");

        // Unlike cancelLoadTask, this keeps the old task's listener, so a cancelled old load can
        // still post its cancelled notice to that listener.
        if (loadTask != null && !loadTask.isCancelled()) {
            LogUtils.log("PhotoGridManager", "------------ Cancel thread, thread status:" + loadTask.getStatus() + "---------------");
            loadTask.cancel();
            loadTask = null;
        }

        loading = true;
        if (listener != null) {
            listener.onPhotoCount(paths != null ? paths.size() : -1);
        }

        loadTask = new LoadGridTask(paths, pfs, filterReload, listener);
        loadTask.executeOnExecutor(executor);
    }

    /**
     * Clears loading at once and detaches the listener, so a cancelled task that is still running
     * posts no cancelled notice and its onPostExecute makes no listener calls.
     */
    public final void cancelLoadTask() {
        loading = false;
        if (loadTask != null) {
            loadTask.cancel();
            loadTask.clearListener();
            loadTask = null;
            LogUtils.log("PhotoGridManager", "cancel PhotoGridLoadTask");
        }
    }

    /**
     * Grid items are released here only when a save was in flight. The class lock makes the
     * release wait until drawItemsToBitmap finishes the item it is currently drawing.
     */
    public final void cancelAllTasks() {
        cancelLoadTask();
        if (saveTask != null) {
            saveTask.cancel();
            saveTask = null;
            LogUtils.log("PhotoGridManager", "cancel SaveImageTask");
            synchronized (PhotoGridManager.class) {
                releaseGridItems();
            }
        }
    }

    public final void release() {
        cancelAllTasks();
    }

    /**
     * Static so it can be called from the save task and from cancelAllTasks; a missing container
     * is skipped.
     */
    private static void releaseGridItems() {
        final GridContainerItem item = (GridContainerItem) ItemManager.getInstance().containerItem;
        if (item != null) {
            item.release();
        }
    }

    /**
     * The listener is stored before the null-request check, so a null request returns with no
     * callback at all. needSave is decided before any default path is filled in: a save is skipped
     * only when the target file already exists and no photos were swapped.
     */
    public final void savePhotoGrid(SaveRequest request, SaveListener listener) {
        saveListener = listener;
        final boolean isSwapped = ItemUtils.isPhotoSwapped();
        boolean needSave = FileUtils.exists(savedImagePath) == false || isSwapped;
        if (request == null) {
            LogUtils.log("PhotoGridManager", "savePhotoGridTask failed: callback == null");
            return;
        }

        // With no path set yet, a new one is built from the request's width and height strings.
        if (TextUtils.isEmpty(savedImagePath)) {
            savedImagePath = ExportPaths.buildJpgPath(request.getWidth(), request.getHeight());
        }

        AnalyticsTracker.sendFlowScreenView(appContext, "SaveImage");
        LogUtils.log("PhotoGridManager", "mSavedImagePath:" + savedImagePath);
        if (saveListener != null) {
            saveListener.onProgress(0);
        }

        // Reuse path: result 0 if the file is still there, 263 if it vanished between the two
        // checks; the listener is cleared and no task is started.
        if (needSave == false) {
            if (saveListener != null) {
                if (FileUtils.exists(savedImagePath)) {
                    saveListener.onResult(0, savedImagePath);
                } else {
                    saveListener.onResult(263, savedImagePath);
                }
                saveListener = null;
            }
            return;
        }

        // Released before rendering starts, which leaves memory for the large output bitmap.
        ItemUtils.releaseCollageBitmap();

        // From here to the task start the code only sends analytics events; the values read are
        // used as event labels and are not passed to the save task.
        AnalyticsTracker.sendRareEvent(appContext, "Save",
                AppState.isModeSingle() ? "EditMode" : "CollageMode", "");

        if (AppState.fromShare) {
            AnalyticsTracker.sendSaveEvent(appContext, "SaveFromShare",
                    request.isCollageMode() ? "CollageMode" : "EditMode", "");
        }

        final boolean hasTattoo = ItemUtils.hasTattooPhoto();
        if (hasTattoo) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Body");
        }

        // Two events per sticker: its URI file name and whether it has an eraser. Three stickers
        // give six events.
        for (GraphicItem item : ItemUtils.getAllItems()) {
            if (item instanceof StickerItem) {
                StickerItem sticker = (StickerItem) item;
                String stickerName = UriUtils.getFileName(sticker.getUri().toString());
                final boolean hasEraser = sticker.hasEraser();
                AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Body" + "/" + stickerName);
                AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Body" + "/hasEraser-" + hasEraser);
            }
        }
        if (ItemUtils.isFlipAllowed()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Flip");
        }
        if (ItemUtils.isRotatable()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Rotate90");
        }
        if (ItemUtils.isScalable()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "RotateAngles");
        }
        if (ItemUtils.isSwappable()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Background");
        }

        if (ItemUtils.isSelectedMaskValid()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "BGPattern");
        }

        if (ItemUtils.isDraggable()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "BlurBg");
            // The photo index is added to the label, so each index gets its own event name.
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "BlurBg" + "/" + ItemUtils.getPhotoIndex());
            if (ItemUtils.isTouchEnabled()) {
                AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "BlurBgCustom" + "/" + ItemUtils.getPhotoIndex());
            }
        }
        AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Position/" + ItemUtils.getCollageMode());

        if (ItemUtils.isCropEnabled()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "ZoomIn");
        }
        if (ItemUtils.isBlurEnabled()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Position");
        }
        if (ItemUtils.getPhotoFilter() != null) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Filter");
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Filter" + "/" + "type-" + ItemUtils.getFilterId());
        }

        // Overlay and display item lists are only tested for being non-empty; the count itself is
        // not reported.
        if (ItemManager.getInstance().overlayItems.size() != 0) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Text");
        }
        if (ItemManager.getInstance().displayItems.size() != 0) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Emoji");
        }

        if (ItemUtils.isStrokeEnabled()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Crop");
        }
        // The frame event is sent twice, once plain and once with the resource entry name for the
        // frame index.
        if (ItemUtils.isShadowEnabled()) {
            final int index = ItemUtils.getFrameIndex();
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Frame");
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Frame" + ":" + AppUtils.getResourceEntryName2(appContext, index));
        }
        if (ItemUtils.hasBackgroundItem()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Doodle");
        }
        if (ItemUtils.isCleared()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "AdjustDragGrid");
        }
        if (ItemUtils.isMaskEditing() == false) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Collage");
        }
        if (ItemUtils.isGlowEnabled()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Round");
        }
        if (ItemUtils.isOriginalMode()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Original");
        }
        if (ItemUtils.isFrameTypeSingle()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Fit");
        }

        if (ItemUtils.hasEditableTextItem()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Snap");
        }
        if (ItemUtils.hasTextWithBlend()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Text" + "/" + "Alpha");
        }
        if (ItemUtils.hasTextWithGlow()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Text" + "/" + "Background");
        }
        if (ItemUtils.hasTextWithStroke()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Text" + "/" + "Outline");
        }
        if (ItemUtils.hasTextAnimated()) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Text" + "/" + "Shadow");
        }

        // One event per filter property, each with its current value in the label, so a filtered
        // save sends sixteen property events here.
        final FilterParams filter = ItemUtils.getPhotoFilter();
        if (filter != null) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "Alpha-" + filter.getAlpha());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "Brightness-" + filter.getLightness());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "Contrast-" + filter.getContrast());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "Fade-" + filter.getFade());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "Grain-" + filter.getGrain());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "Highlights-" + filter.getHighlights());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "HighlightsTint-" + filter.getHighlightsTintIntensity());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "HighlightsTintColor-" + filter.getHighlightsTintColor());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "Hue-" + filter.getHue());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "LightAlpha-" + filter.getLightAlpha());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "Shadows-" + filter.getShadows());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "ShadowsTint-" + filter.getShadowsTintIntensity());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "ShadowsTintColor-" + filter.getShadowsTintColor());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "Sharpen-" + filter.getSharpen());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "Vignette-" + filter.getVignette());
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FilterProperty" + "/" + "Warmth-" + filter.getWarmth());
        }

        AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Collage" + ":" + ItemUtils.getPhotoCount());
        AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "Template" + ":" + ItemUtils.getLocalizedName(appContext, ItemUtils.getPhotoCount()) + ":" + ItemUtils.getFrameTitle(appContext));
        // The request's Instagram and Facebook ids are used to count matching photo paths; an
        // event is sent only when a count is above zero.
        int instagramPhotoCount = ItemUtils.countPathsStartingWith(request.getInstagramPhotoId());
        int facebookPhotoCount = ItemUtils.countPathsWithPrefix(request.getFacebookPhotoId());
        if (instagramPhotoCount > 0) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "InstagramOnlinePhoto:" + instagramPhotoCount);
        }
        if (facebookPhotoCount > 0) {
            AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "FacebookOnlinePhoto:" + facebookPhotoCount);
        }

        AnalyticsTracker.sendSaveEvent(appContext, "PhotoGridManager", "SaveFeature", "TemplateRatioXY:" + ItemUtils.getTemplateRatio(appContext, ItemUtils.isMaskEditing()));

        // The task is stored in saveTask before it runs, because isSaving reads this field to
        // decide whether drawing may go on.
        saveTask = new SaveImageTask();
        saveTask.executeOnExecutor(executor);
    }

    /**
     * Returns a result code: 256 when the SD card is not mounted, 257 when the save path lacks the
     * requested free space, 258 or 259 on file or I/O errors, 261 when every standard size failed,
     * 260 for any other exception, and 0 on success.
     */
    private int saveImageToPath(String savePath) {
        try {
            // SDCard 已经拔出
            if (SdCardUtils.isMounted() == false) {
                LogUtils.log("PhotoGridManager", "保存图片时发现SD卡未挂载");
                return 256;
            }

            // SDCard 内存不足
            int mSdCardRequestMb = 10;
            // The amount requested is 10, in whatever unit SdCardUtils.hasEnoughSpace takes,
            // checked against the user's chosen save path.
            if (!SdCardUtils.hasEnoughSpace(AppPreferences.getSavePath(appContext), mSdCardRequestMb)) {
                LogUtils.log("PhotoGridManager", "保存图片时发现没有充分的磁盘空间");
                return 257;
            }

            // The background item is added and the drawing order refreshed first, so the
            // background is part of allItems when drawItemsToBitmap walks it.
            ItemUtils.addItem(ItemUtils.getBackgroundItem());
            ItemUtils.refreshOrder();
            // 从大到小依次尝试保存尺寸
            int i;
            // A nonzero return, OutOfMemoryError or any other exception moves on to the next size;
            // only file-not-found and I/O errors end the loop with a code. An
            // InvalidParameterException from a null size lands in the generic catch and also moves
            // on.
            for (i = 0; i < ExportPaths.standardSizes.length; i++) {
                try {
                    if (saveImageWithSize(ExportPaths.standardSizes[i], savePath) != 0) {
                        continue;
                    }
                    LogUtils.log("PhotoGridManager", "成功：保存图片");
                    return 0;
                } catch (OutOfMemoryError e) {
                    MemoryInfo.print("PhotoGridManager");
                } catch (FileNotFoundException e) {
                    return 258;
                } catch (IOException e) {
                    return 259;
                } catch (Exception e) {
                    Crashlytics.logException(e);
                } catch (Throwable thr) {
                    Crashlytics.logException(thr);
                }
            }

            // Reached only after every size failed, so i always equals the array length here.
            // Example: three sizes, each giving OutOfMemoryError, leave i at 3 and return 261.
            if (i == ExportPaths.standardSizes.length) {
                LogUtils.log("PhotoGridManager", "失败：保存图片时降级到最小也发生OOM");
                return 261;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ExceptionEvents.reportSaveImageException(ex);
            Crashlytics.logException(ex);
            CrashFilter.reportError(appContext, ex, "/Edit/Save");
        }

        LogUtils.log("PhotoGridManager", "失败：保存图片时发生其他异常");
        return 260;
    }


    /**
     * Renders one attempt at the requested size and encodes it. The export width and height come
     * from the collage holder and repSize. The bitmap uses four bytes per pixel, so 2000 by 2000
     * needs 16,000,000 bytes.
     */
    private int saveImageWithSize(int repSize, String path) throws FileNotFoundException, IOException {
        LogUtils.log("PhotoGridManager", "SaveImageWithSize=" + repSize);
        LogUtils.log("PhotoGridManager", "保存图片-期望大小：" + repSize);
        final Point wh = ExportPaths.calcExportSize(ItemUtils.getCollageHolder(), repSize);
        if (wh == null) {
            throw new InvalidParameterException("ImageSize is null");
        }

        LogUtils.log("PhotoGridManager", "保存图片-结果大小：[宽，高]=[" + wh.x + ", " + wh.y + "]");
        // When the save task is gone or cancelled, 0 is returned without drawing, so the size loop
        // ends at once.
        if (isSaving()) {
            return 0;
        }

        final Bitmap createbitmap = Bitmap.createBitmap(wh.x, wh.y, Bitmap.Config.ARGB_8888);
        // A null bitmap is turned into OutOfMemoryError so the caller treats it like any memory
        // failure and tries the next size.
        if (createbitmap == null) {
            throw new OutOfMemoryError("createbitmap == null");
        }

        // On OutOfMemoryError during drawing the bitmap is recycled before rethrowing, which frees
        // its pixels for the next, smaller attempt.
        try {
            if (saveListener != null) {
                saveListener.onProgress(5);
            }
            drawItemsToBitmap(createbitmap);
            System.gc();
        } catch (OutOfMemoryError e) {
            BitmapUtils.recycle(createbitmap);
            System.gc();
            throw e;
        }

        // An encoder failure returns 260, and the caller then moves on to the next size. The
        // finally block recycles the bitmap on every path, including the early returns.
        try {
            final boolean success = TurboJpegEngine.saveJpeg(createbitmap, path);
            if (!success) {
                return 260;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            return 260;
        } finally {
            createbitmap.recycle();
        }

        System.gc();
        return 0;
    }

    /**
     * Draws every drawable item in model order and reports progress from 5 to 95. The grid counts
     * as photoCount + 1 steps in place of one, so total = drawable items - 1 + photoCount + 1.
     * Example: 4 drawable items with a 3-photo grid drawn first give total 7 and a grid weight of
     * 4/7 * 90, about 51.4. The remaining three items report 69, 82 and 95.
     */
    private int drawItemsToBitmap(Bitmap saveBitmap) {
        int itemCount = 0;
        for (GraphicItem item : ItemManager.getInstance().allItems) {
            itemCount += item.isDrawable() ? 1 : 0;
        }

        final int gridItemCount = ((GridContainerItem) ItemManager.getInstance().containerItem).getPhotoCount() + 1;
        final int total = itemCount - 1 + gridItemCount;
        // 进度从 5 开始，绘制共占 90
        final float gridWeight = (float) gridItemCount / total * 90.0f;
        int childIndex = 0;
        for (GraphicItem item : ItemManager.getInstance().allItems) {
            // Checked before each item so a cancelled save stops early.
            if (isSaving()) {
                break;
            }
            // The lock covers one item at a time, so releaseGridItems in cancelAllTasks can run
            // between items but never during one.
            synchronized (PhotoGridManager.class) {
                if (!item.isDrawable()) {
                    continue;
                } else if (item instanceof GridContainerItem) {
                    // The grid receives its starting percent and its weight so it can report
                    // progress for its own photos within its share.
                    float percent = (float) childIndex / total * 90.0f + 5.0f;
                    ((GridContainerItem) item).drawToBitmap(saveBitmap, saveListener, percent, gridWeight);
                    childIndex += gridItemCount;
                } else {
                    item.drawOn(saveBitmap);
                    childIndex++;
                    if (saveListener != null) {
                        saveListener.onProgress((int) ((float) childIndex / total * 90.0f + 5.0f));
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns true when no save task is current or the current one was cancelled; callers treat
     * true as stop.
     */
    private boolean isSaving() {
        final SaveImageTask task = saveTask;
        return task == null || task.isCancelled();
    }

    /**
     * Runs the save, sends one result event (cancelled, failed or success), and releases grid
     * items only when not cancelled, since cancelAllTasks already releases them under the lock in
     * that case.
     */
    private final class SaveImageTask extends BaseAsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            int result = saveImageToPath(savedImagePath);
            if (this.isCancelled()) {
                SecondaryTracker.sendEventAfterClear(appContext, "ImageEdit", "Save", "Result/Cancelled");
            } else if (result != 0) {
                SecondaryTracker.sendEventAfterClear(appContext, "ImageEdit", "Save", "Result/Failed");
            } else {
                SecondaryTracker.sendEventAfterClear(appContext, "ImageEdit", "Save", "Result/Success");
            }

            if (!this.isCancelled()) {
                releaseGridItems();
            }
            return result;
        }

        @Override
        protected final void onPostExecute(Object result) {
            final Integer saveResult = (Integer) result;
            if (!isCancelled() && saveListener != null) {
                saveListener.onProgress(100);
                saveListener.onResult(saveResult, savedImagePath);
                saveListener = null;
            }
        }

    }

    /**
     * Width and height are strings used in the default file name. The two ids are used only to
     * count photos whose paths match them.
     */
    public interface SaveRequest {
        String getWidth();

        String getHeight();

        boolean isCollageMode();

        String getInstagramPhotoId();

        String getFacebookPhotoId();
    }

    /**
     * Order of calls during a load: onPhotoCount from loadPhotoGrid, then onSingleMode and
     * onProgress(15) in onPreExecute, then progress from the grid starting at 15, and
     * onProgress(100) with onLoadComplete only when the grid reports ready.
     */
    public interface LoadListener {
        void onPhotoCount(int _count);

        void onSingleMode(boolean sm);

        void onProgress(int progress);

        void onLoadComplete();
    }

    /**
     * Progress arrives as 0, 5, then drawing steps up to 95 and finally 100, followed by onResult
     * with a result code and the file path.
     */
    public interface SaveListener {
        void onResult(int result, String path);

        void onProgress(int progress);
    }

    /**
     * One load run. It keeps the paths, optional template points, reload flag and listener given
     * by loadPhotoGrid.
     */
    final class LoadGridTask extends BaseAsyncTask {
        /**
         * Chooses reloadImages over initImages; it is forced to false when a crop filter is
         * applied to the photo item.
         */
        private boolean reload = false;

        LoadListener listener = null;
        PointF[][] gridPoints = null;
        private List<String> photoPaths = null;

        public LoadGridTask(List<String> paths, PointF[][] pfs, boolean filterReload, LoadListener _listener) {
            this.reload = filterReload;
            this.photoPaths = paths;
            this.listener = _listener;
            this.gridPoints = pfs;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return loadImagesInBackground();
        }

        public final void clearListener() {
            listener = null;
        }

        /**
         * Resets the item model and, for a collage view, resets the grid and gives it the photo
         * paths. With more than one photo, a background saved before frame mode is restored if
         * frame mode was on. Frame mode is then turned off and the saved values are cleared by
         * storing -1, which the mode check treats as none.
         */
        @Override
        protected final void onPreExecute() {
            LogUtils.log("PhotoGridManager", "onPreExecute--Start execute LoadGridImageItemTask");
            final ItemManager itemManager = ItemManager.getInstance();
            itemManager.reset();
            final GridContainerItem gridItem = (GridContainerItem) itemManager.containerItem;
            if (ItemUtils.isCollageView(gridItem)) {
                gridItem.resetGrid();
                if (photoPaths != null && photoPaths.size() > 0) {
                    if (photoPaths.size() > 1) {
                        final boolean restored = gridItem.isFrameMode();
                        if (restored) {
                            int mode = ItemUtils.getSavedBackgroundMode(appContext);
                            final int color = ItemUtils.getSavedBackgroundColor(appContext);
                            if (mode != -1) {
                                gridItem.setBackgroundMode(mode);
                                if (color != -1) {
                                    gridItem.setBackgroundColor(color);
                                }
                            }
                        }
                        gridItem.setFrameMode(false);
                        ItemUtils.saveBackgroundBeforeFrame(appContext, -1, -1);
                    }
                    List<String> gridPhotoPaths = new ArrayList<>();

                    // Each path is replaced by a local copy when copyCloudImage returns one, else
                    // kept as is. The order is preserved so the photos still line up with the
                    // template points.
                    for (final String path : photoPaths) {
                        String cloudImagePath = AppUtils.copyCloudImage(
                                appContext, Uri.parse(path));
                        if (cloudImagePath != null) {
                            gridPhotoPaths.add(cloudImagePath);
                        } else {
                            gridPhotoPaths.add(path);
                        }
                    }
                    // With no caller-supplied points, the preset template for the photo count is
                    // used.
                    final PointF[][] pfs = gridPoints == null ? BorderPresets
                            .getTemplatePoints(photoPaths.size())
                            : gridPoints;

                    gridItem.setPhotoPaths(gridPhotoPaths, pfs);

                    LogUtils.info("PhotoGridManager",
                            "setGridInfo, Photo paths size= " + gridPhotoPaths.size() + ", Pfs.length=" + pfs.length);
                }
            }

            // Single mode means zero or one photo; a null path list counts as not single.
            boolean sm = photoPaths != null && photoPaths.size() <= 1;
            if (listener != null) {
                listener.onSingleMode(sm);
                listener.onProgress(15);
            }
        }

        /**
         * A pending crop filter is applied only when the grid asks for one and the image item is a
         * photo item. Its zoom, shadow, stroke and matrix are then reset, and the frame is redrawn
         * when frames are on. The filter is cleared either way. Images are then loaded with
         * progress starting at 15.
         */
        private Boolean loadImagesInBackground() {
            boolean completed = false;
            LogUtils.log("PhotoGridManager", "doInBackground--Start execute LoadGridImageItemTask");
            final GridContainerItem gridItem = (GridContainerItem) ItemManager.getInstance().containerItem;
            if (gridItem != null) {
                if (isCancelled()) {
                    LogUtils.log("PhotoGridManager", "LoadGridImageItemTask cancelled and return false");
                    return false;
                }

                if (gridItem.needsCropFilter() && cropFilter != null) {
                    LogUtils.log("PhotoGridManager", "doInBackground--setCropFilter");
                    final GraphicsItem graphicsItem = gridItem.getImageItem();

                    if (ItemUtils.isPhotoItem(graphicsItem)) {
                        reload = false;
                        gridItem.setZoom(0.0f);
                        gridItem.setCropFilter(cropFilter);
                        graphicsItem.setCropFilter(cropFilter);
                        graphicsItem.setZoom(0.0f);
                        graphicsItem.setShadowEnabled(false);
                        graphicsItem.setStrokeEnabled(false);
                        graphicsItem.getMatrix().reset();
                        graphicsItem.refreshLayout();
                        final boolean hasFrame = ItemUtils.isShadowEnabled();
                        if (hasFrame) {
                            graphicsItem.setBorderStyle(2);
                            graphicsItem.refreshFrame();
                        }
                    }
                    cropFilter = null;
                }

                try {
                    if (!reload) {
                        completed = gridItem.initImages(listener, 15);
                        LogUtils.log("PhotoGridManager", "GridContainerItem.init result: " + completed);
                    } else {
                        completed = gridItem.reloadImages(listener, 15);
                        LogUtils.log("PhotoGridManager", "GridContainerItem.reloadImage result: " + completed);
                    }
                } catch (OutOfMemoryError error) {
                    // 释放内存，然后再尝试一次
                    gridItem.release();
                    System.gc();
                    LogUtils.log("PhotoGridManager", ScreenUtils.getStackTraceString(error));
                    if (!completed) {
                        // init/reload images failed, load images again
                        if (reload) {
                            completed = gridItem.reloadImagesFallback();
                        } else {
                            completed = gridItem.initImagesFallback();
                        }
                    }
                    LogUtils.log("PhotoGridManager", "occur OOM but again load, initResult:" + completed);
                }
                // onImagesLoaded runs only after a successful load, whether by the first attempt
                // or the fallback.
                if (completed) {
                    gridItem.onImagesLoaded();
                }
            }

            LogUtils.log("PhotoGridManager", "Finished execute LoadGridImageItemTask");
            // A cancelled run posts its result to the main thread through the handler, but only
            // while a listener is still attached.
            if (isCancelled()) {
                LogUtils.log("PhotoGridManager", "Finished execute LoadGridImageItemTask : Cancelled");
                if (listener != null) {
                    PhotoGridManager.this.mainHandler.post(new CancelledLoadNotifier(this, completed));
                }
            }
            return completed;
        }

        @Override
        protected final void onPostExecute(Object result) {
            final Boolean initResult = (Boolean) result;
            LogUtils.log("PhotoGridManager", "execute result, initResult: " + initResult);
            loading = false;
            if (initResult != null && listener != null) {
                final boolean ready = ItemUtils.isGridReady();
                if (ready) {
                    listener.onProgress(100);
                    listener.onLoadComplete();
                }
            }
        }
    }
}
