/*
 * Moves the collage's photo items into new cells described by one PointF array per item.
 * adjustGridItems checks the array count against the photo count and stores the points on the
 * container. For each item it then resets the layout and relays it out in its cell at the
 * container's layout size. Zoom and position carry over as the ratio of new to old base scale
 * about the old frame center, then a shift onto the new center.
 */
package com.jalralin.collagemaker.photoproc.adjustdrag;

import android.content.Context;
import android.graphics.PointF;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoFrame;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;

import java.util.Arrays;
import java.util.List;

public final class GridRatioHelper {
    private Context context;
    private GridContainerItem gridContainer;

    public static GridRatioHelper create(Context context) {
        return new GridRatioHelper(context);
    }

    private GridRatioHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        } else {
            this.context = context;
            this.gridContainer = ItemUtils.getCollageHolder();
        }
    }

    /**
     * Logs and returns without changes when there is no container, pointFs is null, or its length
     * differs from the photo count; item i receives pointFs[i].
     */
    public final void adjustGridItems(PointF[][] pointFs) {
        if (this.gridContainer == null) {
            this.gridContainer = (GridContainerItem) ItemManager.getInstance().containerItem;
        }
        if (this.gridContainer == null || pointFs == null) {
            LogUtils.log("ItemAdjustRatioHelper", "processItemsAdjustLayout failed: mGridContainerItem == null || pointFs == null");
            return;
        }
        int currentImageItemSize = ItemUtils.getPhotoCount();
        if (pointFs.length != currentImageItemSize) {
            LogUtils.log("ItemAdjustRatioHelper", "processItemsAdjustLayout failed: pointFs.length != currentImageItemSize");
            return;
        }
        List<GraphicsItem> hFillItems = this.gridContainer.getPhotoItems();
        float baseWidthRatio = ItemUtils.getItemSpacing(this.context);
        float baseHeightRatio = ItemUtils.getItemRadius(this.context);
        float baseScaleRatio = ItemUtils.getItemMargin(this.context);
        this.gridContainer.setLayoutPoints(pointFs);

        for (GraphicsItem item : hFillItems) {
            PhotoFrame frame = item.getPhotoFrame();
            // The previous base scale and center are read after resetLayout, so the carried-over
            // ratio is measured from the reset state.
            item.resetLayout();
            int containerWidth = this.gridContainer.getLayoutWidth();
            int containerHeight = this.gridContainer.getLayoutHeight();
            float previousBaseScale = item.getBaseScale();
            float previousCenterX = frame.getCenter().x;
            float previousCenterY = frame.getCenter().y;
            // indexOf searches the list on every pass and pairs each item with the points at its
            // own position.
            int index = hFillItems.indexOf(item);
            item.setLayout(Arrays.asList(pointFs[index]), baseWidthRatio, baseHeightRatio, baseScaleRatio, containerWidth, containerHeight);
            float curCenterX = frame.getCenter().x;
            float curCenterY = frame.getCenter().y;
            item.postScale(item.getBaseScale() / previousBaseScale, previousCenterX, previousCenterY);
            item.postTranslate(curCenterX - previousCenterX, curCenterY - previousCenterY);
        }
    }
}
