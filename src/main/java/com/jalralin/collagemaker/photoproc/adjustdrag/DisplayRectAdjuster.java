/*
 * Re-fits every collage item to a new display rectangle. adjustToDisplayRect re-reads three layout
 * values from ItemUtils, reports the new size to the callback, and passes it to PhotoGridManager
 * and ItemAdjustDragHelper. It then runs one pass per item kind and finally sets the
 * collage-locked flag. Photo items are relaid out in their frames, then get the ratio of new to
 * old base scale and the shift from old to new frame center. Text, image sticker, background
 * doodle and sticker items keep their center at the same fraction of the view and are scaled by
 * the ratio of the shorter sides, each pass reading the old view size before overwriting it.
 */
package com.jalralin.collagemaker.photoproc.adjustdrag;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.DoodleItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ImageStickerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoFrame;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.StickerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;

import java.util.List;

public final class DisplayRectAdjuster {
    private SizeCallback callback;
    private Context context;
    private GridContainerItem gridContainer;
    /**
     * Hold the results of ItemUtils.getItemSpacing, getItemRadius and getItemMargin in that order;
     * they are handed to each photo item's setLayout and re-read at the start of every
     * adjustToDisplayRect call.
     */
    private float baseWidthRatio;
    private float baseHeightRatio;
    private float baseScaleRatio;

    public interface SizeCallback {
        void onSizeChanged(int width, int height);
    }

    public static DisplayRectAdjuster create(Context context, SizeCallback callback) {
        return new DisplayRectAdjuster(context, callback);
    }

    private DisplayRectAdjuster(Context context, SizeCallback callback) {
        // Throws only when both arguments are null, so a valid context with a null callback is
        // accepted; adjustToDisplayRect then skips the size notification.
        if (context == null && callback == null) {
            throw new IllegalArgumentException("context or callback may not be null");
        } else {
            this.context = context;
            this.callback = callback;
            // May be null here; adjustToDisplayRect falls back to ItemManager's container item
            // before doing anything else.
            this.gridContainer = ItemUtils.getCollageHolder();
            this.baseWidthRatio = ItemUtils.getItemSpacing(this.context);
            this.baseHeightRatio = ItemUtils.getItemRadius(this.context);
            this.baseScaleRatio = ItemUtils.getItemMargin(this.context);
        }
    }

    /**
     * Only logs when no container can be found or displayRect is null. A pass that finds no items
     * returns false without stopping the later passes.
     */
    public final void adjustToDisplayRect(Rect displayRect) {
        if (this.gridContainer == null) {
            this.gridContainer = (GridContainerItem) ItemManager.getInstance().containerItem;
        }
        if (this.gridContainer == null || displayRect == null) {
            LogUtils.log("ItemAdjustRatioHelper", "mGridContainerItem == null || displayRect == null");
            return;
        }
        // Re-read on each call so photo layouts use the current values rather than those captured
        // in the constructor.
        this.baseWidthRatio = ItemUtils.getItemSpacing(this.context);
        this.baseHeightRatio = ItemUtils.getItemRadius(this.context);
        this.baseScaleRatio = ItemUtils.getItemMargin(this.context);
        LogUtils.log("ItemAdjustRatioHelper", "displayRect=" + displayRect);
        if (this.callback != null) {
            this.callback.onSizeChanged(displayRect.width(), displayRect.height());
        }
        PhotoGridManager.setGridRect(displayRect.width(), displayRect.height());
        ItemAdjustDragHelper.getInstance(this.context).setDisplayRect(displayRect);
        // Only the photo pass's result is logged; the other passes' results are discarded.
        boolean processResult = translateAndScaleImageItems(displayRect.width(), displayRect.height());
        translateAndScaleTextItems(displayRect.width(), displayRect.height());
        translateAndScaleStickerItems(displayRect.width(), displayRect.height());
        translateAndScaleDoodleItem(displayRect.width(), displayRect.height());
        translateAndScaleDoodleItems(displayRect.width(), displayRect.height());
        ItemUtils.setCollageLocked(true);
        LogUtils.log("ItemAdjustRatioHelper", "processResult=" + processResult);
    }

    /**
     * Returns false without changing anything when there is no container or no photo item. The
     * container's layout and view size are set to the display size, and refreshLayout runs before
     * any item is relaid out.
     */
    private boolean translateAndScaleImageItems(int displayWidth, int displayHeight) {
        if (this.gridContainer == null) {
            LogUtils.log("ItemAdjustRatioHelper", "translateAndScaleImageItems failed: mGridContainerItem == null");
            return false;
        }
        List<GraphicsItem> imageItems = ItemUtils.getPhotoItems();
        if (imageItems == null || imageItems.size() <= 0) {
            LogUtils.log("ItemAdjustRatioHelper", "translateAndScaleImageItems failed: imageItems == null || imageItems.size() <= 0");
            return false;
        }
        this.gridContainer.setLayoutWidth(displayWidth);
        this.gridContainer.setLayoutHeight(displayHeight);
        this.gridContainer.setViewWidth(displayWidth);
        this.gridContainer.setViewHeight(displayHeight);
        this.gridContainer.refreshLayout();
        for (GraphicsItem item : imageItems) {
            PhotoFrame frame = item.getPhotoFrame();
            RectF previousDisplayRectF = frame.getBounds();
            // Base scale and frame center are captured before setLayout so they can be compared
            // with the values read after it.
            float previousBaseScale = item.getBaseScale();
            float previousCenterX = frame.getCenter().x;
            float previousCenterY = frame.getCenter().y;
            item.setDisplayWidth(displayWidth);
            item.setDisplayHeight(displayHeight);
            item.setLayout(frame.getPoints(), this.baseWidthRatio, this.baseHeightRatio, this.baseScaleRatio, displayWidth, displayHeight);
            RectF curDisplayRectF = frame.getBounds();
            float curCenterX = frame.getCenter().x;
            float curCenterY = frame.getCenter().y;
            float curBaseScale = item.getBaseScale();
            LogUtils.log("ItemAdjustRatioHelper", "scaleXY=" + item.calculateScale(previousDisplayRectF, curDisplayRectF) + "baseScale=" + (curBaseScale / previousBaseScale));
            // Scaling about the old center leaves that point fixed, so the following translation
            // lands it exactly on the new center. Example: base scale 0.5 becoming 0.75 gives
            // postScale(1.5) about the old center, and a center moving from (100, 100) to (150,
            // 120) gives postTranslate(50, 20).
            item.postScale(curBaseScale / previousBaseScale, previousCenterX, previousCenterY);
            item.postTranslate(curCenterX - previousCenterX, curCenterY - previousCenterY);
        }
        return true;
    }

    /**
     * Every overlay item is cast to TextItem, so the list must hold only TextItem instances or a
     * ClassCastException is thrown. Returns false when the list is null or empty.
     */
    private static boolean translateAndScaleTextItems(int displayWidth, int displayHeight) {
        List<GraphicItem> textItems = ItemUtils.getOverlayItems();
        if (textItems == null || textItems.size() <= 0) {
            LogUtils.log("ItemAdjustRatioHelper", "translateAndScaleTextItems failed: textItems.size() <= 0");
            return false;
        }
        for (GraphicItem textItem : textItems) {
            TextItem item = (TextItem) textItem;
            RectF previousDisplayRect = item.getDisplayRect();
            float previousWidth = item.getViewWidth();
            float previousHeight = item.getViewHeight();
            float previousCenterX = previousDisplayRect.centerX();
            float previousCenterY = previousDisplayRect.centerY();
            // Uniform scale from the shorter sides: an old view of 1000x800 and a new one of
            // 500x600 give 500 / 800 = 0.625.
            float baseScale = ((float) Math.min(displayWidth, displayHeight)) / ((float) Math.min(previousWidth, previousHeight));
            // The old view size must be read before these setters overwrite it, since both the
            // offsets and the scale depend on old and new sizes.
            item.setViewWidth(displayWidth);
            item.setViewHeight(displayHeight);
            LogUtils.log("ItemAdjustRatioHelper", "previousDisplayRect=" + previousDisplayRect);
            // Offset = center × (new / old − 1), which moves the center to center × new / old and
            // keeps it at the same fraction of the view. Example: center x 400 with width going
            // from 1000 to 500 gives 400 × (0.5 − 1) = −200, so the center ends at 200, still 40%
            // across.
            float centerX = previousCenterX * ((((float) displayWidth) / previousWidth) - 1.0f);
            float centerY = ((((float) displayHeight) / previousHeight) - 1.0f) * previousCenterY;
            item.postTranslate(centerX, centerY);
            RectF curDisplayRect = item.getDisplayRect();
            // The display rect is read again after the translation so the scale pivots on the
            // moved center and does not shift it.
            item.postScale(baseScale, curDisplayRect.centerX(), curDisplayRect.centerY());
            if (item.needsTextUpdate()) {
                item.updateTextLayout();
            }
        }
        return true;
    }

    /**
     * Same translate-then-scale as the text pass, applied to display items, each cast to
     * ImageStickerItem, with no text-layout step.
     */
    private static boolean translateAndScaleStickerItems(int displayWidth, int displayHeight) {
        List<GraphicItem> stickerItems = ItemUtils.getDisplayItems();
        if (stickerItems == null || stickerItems.size() <= 0) {
            LogUtils.log("ItemAdjustRatioHelper", "translateAndScaleStickerItems failed: stickerItems.size() <= 0");
            return false;
        }
        for (GraphicItem stickerItem : stickerItems) {
            ImageStickerItem item = (ImageStickerItem) stickerItem;
            RectF previousDisplayRect = item.getDisplayRect();
            float previousWidth = item.getViewWidth();
            float previousHeight = item.getViewHeight();
            float previousCenterX = previousDisplayRect.centerX();
            float previousCenterY = previousDisplayRect.centerY();
            float baseScale = ((float) Math.min(displayWidth, displayHeight)) / ((float) Math.min(previousWidth, previousHeight));
            item.setViewWidth(displayWidth);
            item.setViewHeight(displayHeight);
            item.postTranslate(previousCenterX * ((((float) displayWidth) / previousWidth) - 1.0f), ((((float) displayHeight) / previousHeight) - 1.0f) * previousCenterY);
            RectF curDisplayRect = item.getDisplayRect();
            item.postScale(baseScale, curDisplayRect.centerX(), curDisplayRect.centerY());
        }
        return true;
    }

    /**
     * Works on the single background item only and returns false when isBackgroundItem rejects it.
     */
    private static boolean translateAndScaleDoodleItem(int displayWidth, int displayHeight) {
        DoodleItem doodleItem = ItemUtils.getBackgroundItem();
        if (!ItemUtils.isBackgroundItem(doodleItem)) {
            LogUtils.log("ItemAdjustRatioHelper", "translateAndScaleDoodleItem failed: DoodleItem == null");
            return false;
        }
        RectF previousDisplayRect = doodleItem.getDisplayRect();
        float previousWidth = doodleItem.getViewWidth();
        float previousHeight = doodleItem.getViewHeight();
        float previousCenterX = previousDisplayRect.centerX();
        float previousCenterY = previousDisplayRect.centerY();
        float offsetX = previousCenterX * ((((float) displayWidth) / previousWidth) - 1.0f);
        float offsetY = ((((float) displayHeight) / previousHeight) - 1.0f) * previousCenterY;
        float baseScale = ((float) Math.min(displayWidth, displayHeight)) / ((float) Math.min(previousWidth, previousHeight));
        LogUtils.log("ItemAdjustRatioHelper", "translateAndScaleDoodleItem offsetX = " + offsetX + ",offsetY = " + offsetY + ",scale = " + baseScale);
        doodleItem.setViewWidth(displayWidth);
        doodleItem.setViewHeight(displayHeight);
        doodleItem.postTranslate(offsetX, offsetY);
        RectF curDisplayRect = doodleItem.getDisplayRect();
        // After postTranslate, the same offsets and the uniform scale are passed to postTransform,
        // pivoting on the translated center.
        doodleItem.postTransform(offsetX, offsetY, baseScale, baseScale, curDisplayRect.centerX(), curDisplayRect.centerY());
        return true;
    }

    /**
     * Applies the same center-keeping translation and shorter-side scale to every StickerItem
     * among all items, skipping other types. Always returns true, even when no sticker is found.
     */
    private static boolean translateAndScaleDoodleItems(int displayWidth, int displayHeight) {
        List<GraphicItem> allItems = ItemUtils.getAllItems();
        for (GraphicItem item : allItems) {
            if (item instanceof StickerItem) {
                StickerItem doodleItem = (StickerItem) item;
                RectF previousDisplayRect = doodleItem.getDisplayRect();
                float previousWidth = doodleItem.getViewWidth();
                float previousHeight = doodleItem.getViewHeight();
                float previousCenterX = previousDisplayRect.centerX();
                float previousCenterY = previousDisplayRect.centerY();
                float baseScale = ((float) Math.min(displayWidth, displayHeight)) / ((float) Math.min(previousWidth, previousHeight));
                doodleItem.setViewWidth(displayWidth);
                doodleItem.setViewHeight(displayHeight);
                doodleItem.postTranslate(previousCenterX * ((((float) displayWidth) / previousWidth) - 1.0f), ((((float) displayHeight) / previousHeight) - 1.0f) * previousCenterY);
                RectF curDisplayRect = doodleItem.getDisplayRect();
                doodleItem.postScale(baseScale, curDisplayRect.centerX(), curDisplayRect.centerY());
            }
        }
        return true;
    }
}
