/*
 * Drives the batch edit screen: it resets the background mode, scales the border of every clipped
 * image, shows batch save progress on the view, and rebuilds the image items when some source
 * paths drop out. As a BatchSaveListener, it turns onSaveCheck, onProgress and onSaveFinished
 * callbacks into a percentage on the view's fit-layout label and then resets that label.
 * saveItemState must run before rebuildItems, because the rebuild copies the background back from
 * the bg* fields that saveItemState fills.
 */
package com.jalralin.collagemaker.mvp.presenter.impl;

import android.graphics.Rect;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.mvp.view.impl.BatchEditView;
import com.jalralin.collagemaker.photoproc.glitems.BackgroundItem;
import com.jalralin.collagemaker.photoproc.glitems.BatchPhotosManager;
import com.jalralin.collagemaker.photoproc.glitems.ClippedImageItem;
import com.jalralin.collagemaker.photoproc.glitems.GlItemUtils;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BatchEditPresenter extends BaseBatchPresenter<BatchEditView>
    implements BatchPhotosManager.BatchSaveListener {

    @Override
    public final boolean canProceed() {
        return false;
    }

    @Override
    public final String getLogTag() {
        return "BatchEditPresenter";
    }

    /**
     * Puts every background item into mode 2 and stores that mode, keeping each item's image URI
     * and other settings; unlike the setters in BatchBackgroundPresenter, it skips prepare and
     * only marks items dirty.
     */
    public final void resetBackground() {
        // 获取背景Item列表
        final List<BackgroundItem> bgItems = GlItemsManager.getInstance().getStickerItems();
        if (bgItems == null || bgItems.size() == 0) {
            LogUtils.log(getLogTag(), "change background failed, items is null");
            return;
        }
        AppPreferences.setGlBackgroundMode(context, 2);
        for (BackgroundItem bgItem : bgItems) {
            bgItem.setBackgroundMode(2);
            bgItem.markDirty();
        }
        view.refreshAdapter();
    }

    /**
     * Gives every image item the first preset shape with a border of 40 times scale, sized to the
     * card's maximum rectangle, so scale 0.5 yields 20; updateTransform follows updateShape. A
     * null image list skips the loop, but the adapter is still refreshed.
     */
    public final void applyBorderScale(float scale) {
        final Rect bounds2 = GlItemUtils.getCardMaxRect(context);
        final List<ClippedImageItem> imageItems = GlItemsManager.getInstance().getImageItems();
        if (imageItems != null) {
            for (final ClippedImageItem imageItem : imageItems) {
                imageItem.updateShape(Arrays.asList(BorderPresets.SHAPES[0]), 40.0F * scale, bounds2.width(), bounds2.height());
                imageItem.updateTransform();
            }
        }
        view.refreshAdapter();
    }

    @Override
    public final void onSaveCheck(final boolean success) {
        LogUtils.log(getLogTag(), "onStartSavedPhotos-needSaved=" + success);
        // The label is set to 0% as a save begins, whatever value success has.
        view.setFitLayoutText("0%");
    }

    @Override
    public final void onError(final String msg) {
        LogUtils.log(getLogTag(), "onSavedPhotosError-description=" + msg);
    }

    @Override
    public final void onProgress(final int total, final int now) {
        LogUtils.log(getLogTag(), "onSavedPhotosProgress-currentSavedPosition=" + total + ", progress=" + now);
        // Only now is shown, as a percentage: a now of 35 shows 35%; total goes only to the log.
        view.setFitLayoutText(String.valueOf(now) + "%");
    }

    @Override
    public final void onSaveFinished(final int completeCount, final ArrayList<String> list) {
        LogUtils.log(getLogTag(), "onFinishSavedPhotos-result=" + completeCount + ", dstSavedPaths=" + list);
        view.resetFitLayout();
    }

    public final void rebuildItems() {
        final ArrayList<String> itemPaths = GlItemUtils.getItemPaths();
        // The size is taken before checkPaths, so a smaller size afterwards shows that some paths
        // were dropped; if none were dropped, nothing is rebuilt.
        final int size = itemPaths.size();
        UriUtils.checkPaths(itemPaths);
        if (itemPaths.size() == 0) {
            // No paths left means every image is gone, so the view is told instead of items being
            // rebuilt.
            view.onImageDeleted();
        }
        else if (itemPaths.size() < size) {
            // Old bitmaps and all GL items are released before new image items are created from
            // the remaining paths.
            BatchPhotosManager.getInstance().recycleBitmaps();
            GlItemsManager.getInstance().release();
            final Rect bounds = GlItemUtils.getCardMaxRect(context);
            // The border width is the stored scale progress over 100, times 40, the same scale as
            // applyBorderScale: a progress of 50 gives 20.
            BatchPhotosManager.getInstance().createImageItems(bounds, itemPaths, AppPreferences.getGlScaleProgress(context)
                / 100f * 40.0F);
            final List<BackgroundItem> bgItems = GlItemsManager.getInstance().getStickerItems();
            if (bgItems != null && bgItems.size() > 0) {
                for (final BackgroundItem bgItem : bgItems) {
                    // Mode, fill color, fill type, resource URI, image URI and drawable come from
                    // bgColor, bgOpacity, bgType, bgUri, bgSecondUri and bgDrawable; if
                    // saveItemState never ran, these are 0 or null.
                    bgItem.setBackgroundMode(bgColor);
                    bgItem.setFillColor(bgOpacity);
                    bgItem.setFillType(bgType);
                    bgItem.setResourceUri(bgUri);
                    bgItem.setImageUri(bgSecondUri);
                    bgItem.setDrawable(bgDrawable);
                    bgItem.markDirty();
                }
            }
            view.refresh();
        }
    }

    /**
     * Copies sticker item 0 into the bg* fields for a later rebuildItems; with no item, the fields
     * keep their previous values.
     */
    public final void saveItemState() {
        final BackgroundItem backgroundItem = GlItemsManager.getInstance().getStickerItem(0);
        if (backgroundItem != null) {
            bgColor = backgroundItem.getBackgroundMode();
            bgOpacity = backgroundItem.getFillColor();
            bgType = backgroundItem.getFillType();
            bgUri = backgroundItem.getResourceUri();
            bgSecondUri = backgroundItem.getImageUri();
            bgDrawable = backgroundItem.getDrawable();
        }
    }
}
