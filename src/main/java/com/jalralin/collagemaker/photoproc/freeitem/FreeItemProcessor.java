/*
 * Saves the free collage on its own thread. start runs save, stores the result code and only then
 * calls the listener, so getSaveResult is ready inside the callback. save checks storage, then
 * renders at the save width and shrinks that width by a fifth after each OutOfMemoryError, giving
 * up below 320. render draws the background layer, reloads each free item's photo, and then draws
 * every drawable item in list order. It reports progress at 20, steps up to 90 per item, reaches
 * 100 on success, and recycles the photos it loaded.
 */
package com.jalralin.collagemaker.photoproc.freeitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.SdCardUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.ExportPaths;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

import inshot.photoeditor.turbojpeg.TurboJpegEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders the free collage (background, photos, texts, stickers) at the save width and writes it
 * as a JPEG. The result code read by the result screen: "0" saved, "2" storage not mounted,
 * "3" not enough space, "1" failed.
 */
public final class FreeItemProcessor {
    /** Progress and end of the save, called on the worker thread. */
    public interface FreeItemListener {
        /** The file is written (or the save failed); read getSaveResult. */
        void onThumbnailLoaded();

        void onProgressUpdate(int progress);
    }

    /**
     * Free megabytes that must be available in the save directory before any rendering starts.
     */
    private static final int REQUIRED_MB = 15;

    private final Context context;
    private final int layoutHeight;
    private final int layoutWidth;
    private final FreeItemListener listener;
    private int saveWidth;
    /**
     * These are volatile because the worker thread writes them and other threads read them after
     * the callback.
     */
    private volatile String saveResult;
    private volatile String savedPath;

    public FreeItemProcessor(Context context, int layoutHeight, int layoutWidth, FreeItemListener listener) {
        // Keeps the application context, so the worker thread does not hold on to the calling
        // screen's context.
        this.context = context.getApplicationContext();
        this.layoutHeight = layoutHeight;
        this.layoutWidth = layoutWidth;
        this.listener = listener;
    }

    public void setSaveWidth(int saveWidth) {
        this.saveWidth = saveWidth;
    }

    public void start() {
        // Each call starts a new thread, and both listener methods run on that thread, not on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveResult = save();
                if (listener != null) {
                    listener.onThumbnailLoaded();
                }
            }
        }, "FreeItemProcessor").start();
    }

    public String getSaveResult() {
        return saveResult;
    }

    public String getSavedPath() {
        return savedPath;
    }

    private String save() {
        if (!SdCardUtils.isMounted()) {
            return "2";
        }
        String dir = AppPreferences.getSavePath(context);
        if (!SdCardUtils.hasEnoughSpace(dir, REQUIRED_MB)) {
            return "3";
        }
        String path = ExportPaths.buildJpgPath(dir, "inCollage_");
        // A width of 0 or less falls back to the layout width.
        int width = saveWidth > 0 ? saveWidth : layoutWidth;
        // Each OutOfMemoryError cuts the width to 4/5. For example, starting at 1080 the widths go
        // 864, 691, 552, 441, 352 and then 281, which ends the loop with "1".
        while (width >= 320) {
            Bitmap bitmap = null;
            try {
                // The height keeps the layout's aspect; for example, a 720x1280 layout saved at
                // width 1080 gives 1080x1920.
                bitmap = Bitmap.createBitmap(width, Math.round(width * (float) layoutHeight / layoutWidth), Bitmap.Config.ARGB_8888);
                render(bitmap);
                progress(90);
                if (TurboJpegEngine.saveJpeg(bitmap, path)) {
                    savedPath = path;
                    progress(100);
                    return "0";
                }
                // A failed write removes any partial file and returns "1" at once; only running
                // out of memory retries at a smaller size.
                FileUtils.deleteFile(path);
                return "1";
            } catch (OutOfMemoryError e) {
                width = width * 4 / 5;
            } finally {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
        return "1";
    }

    /**
     * Draws the collage, laid out for layoutWidth x layoutHeight, scaled onto the bitmap. The
     * editor released its photos before leaving, so each is decoded again at the size it had there.
     */
    private void render(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        // After scaling, the items draw in layout coordinates and land at the save size.
        canvas.scale(bitmap.getWidth() / (float) layoutWidth, bitmap.getHeight() / (float) layoutHeight);
        FreeDataManager data = FreeDataManager.getInstance();
        FreeBackgroundView background = new FreeBackgroundView(context, layoutWidth, layoutHeight);
        // The background image is used only if its file still exists; otherwise the colour or
        // pattern settings are drawn.
        if (data.getBgPath() != null && FileUtils.exists(data.getBgPath())) {
            background.loadImage(data.getBgPath());
        } else {
            background.setBackground(data.getBgColor(), data.getBackground(), data.getPatternType(), data.getPatternPos());
        }
        // The background is drawn at layout size and then scaled onto the output with bitmap
        // filtering.
        Bitmap layer = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.ARGB_8888);
        background.draw(new Canvas(layer));
        canvas.drawBitmap(layer, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        layer.recycle();
        progress(20);
        List<Bitmap> photos = new ArrayList<>();
        for (BitmapFreeItem item : ItemUtils.getFreeItems()) {
            int width = (int) item.getBitmapWidth();
            int height = (int) item.getBitmapHeight();
            ItemBitmapHolder holder = new ItemBitmapHolder(width, height, item.getFilterHolder());
            Bitmap photo = holder.loadBitmap();
            // A decoded photo whose size differs from the item's stored bitmap size is rescaled,
            // so the item draws exactly as laid out.
            if (photo != null && (photo.getWidth() != width || photo.getHeight() != height)) {
                photo = Bitmap.createScaledBitmap(photo, width, height, true);
            }
            item.setBitmap(photo, holder.rotation, false);
            photos.add(photo);
        }
        // Iterating over a copy keeps the loop independent of any change to the manager's own
        // list.
        ArrayList<GraphicItem> items = new ArrayList<>(ItemManager.getInstance().allItems);
        for (int i = 0; i < items.size(); i++) {
            GraphicItem item = items.get(i);
            if (item.isDrawable()) {
                // Highlighting is switched off only for this draw and then restored, so the export
                // shows no selection state.
                boolean highlighted = item.highlighted;
                item.highlighted = false;
                item.draw(canvas);
                item.highlighted = highlighted;
            }
            // Progress moves from 20 to 90 across the items; with four items it reports 37, 55, 72
            // and 90.
            progress(20 + 70 * (i + 1) / items.size());
        }
        // The photos decoded above are recycled once everything is drawn, since the output bitmap
        // already holds their pixels.
        for (Bitmap photo : photos) {
            BitmapUtils.recycle(photo);
        }
    }

    private void progress(int value) {
        if (listener != null) {
            listener.onProgressUpdate(value);
        }
    }
}
