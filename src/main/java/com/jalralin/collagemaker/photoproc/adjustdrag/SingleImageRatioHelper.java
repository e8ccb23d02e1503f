/*
 * Refits the canvas when the collage holds at most one photo. adjustSingleImage reads the image
 * position mode from preferences and stores it as the selected index, forcing any mode other than
 * 7 or 1 to 1. With exactly one photo, it fits a rectangle into the edit area and hands it to
 * DisplayRectAdjuster. The ratio is the photo's own aspect ratio in mode 7 and the template ratio
 * otherwise, and 30 dp is passed along. With no photos, only the index is stored.
 */
package com.jalralin.collagemaker.photoproc.adjustdrag;

import android.content.Context;
import android.graphics.Rect;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

public final class SingleImageRatioHelper {
    private Context context;
    private GridContainerItem gridContainer;
    private DisplayRectAdjuster displayAdjuster;

    public static SingleImageRatioHelper create(Context context, DisplayRectAdjuster.SizeCallback callback) {
        return new SingleImageRatioHelper(context, callback);
    }

    private SingleImageRatioHelper(Context context, DisplayRectAdjuster.SizeCallback callback) {
        // Both arguments are required; the callback goes to the DisplayRectAdjuster created here.
        if (context == null || callback == null) {
            throw new IllegalArgumentException("context or callback may not be null");
        } else {
            this.context = context;
            gridContainer = ItemUtils.getCollageHolder();
            this.displayAdjuster = DisplayRectAdjuster.create(this.context, callback);
        }
    }

    public final void adjustSingleImage() {
        if (this.gridContainer == null) {
            this.gridContainer = (GridContainerItem) ItemManager.getInstance().containerItem;
        }
        if (this.gridContainer == null) {
            LogUtils.log("ItemAdjustSingleImageHelper", "processItemsAdjustLayout failed: mGridContainerItem == null || pointFs == null");
            return;
        }
        Rect displayRect;
        int currentImageItemSize = ItemUtils.getPhotoCount();
        // More than one photo leaves everything untouched, including the selected index.
        if (currentImageItemSize > 1) {
            LogUtils.log("ItemAdjustSingleImageHelper", "currentImageItemSize > 1: not need adjust single image");
            return;
        }
        int selectedIndex = AppPreferences.getImagePositionMode(this.context, currentImageItemSize <= 1);
        // After the early return the count is at most 1, so this reduces to turning any mode other
        // than 7 or 1 into 1. Example: a stored mode of 3 is applied as 1.
        if (!(currentImageItemSize > 1 || selectedIndex == 7 || selectedIndex == 1)) {
            selectedIndex = 1;
        }
        ItemUtils.setSelectedIndex(selectedIndex);
        if (currentImageItemSize == 1) {
            float ratio;
            if (selectedIndex == 7) {
                ratio = ItemUtils.getItemAspectRatio(ItemUtils.getSelectedPhotoItem());
            } else {
                ratio = ItemUtils.getTemplateRatio(this.context, true);
            }
            displayRect = ViewUtils.getRatioRect(ViewUtils.getEditRect(this.context), ratio, ScreenUtils.dp2px(this.context, 30.0f));
            LogUtils.log("ItemAdjustSingleImageHelper", "删除直到一张照片且是原图模式，调整Item相应的宽高: ratio=" + ratio + ", displayRect=" + displayRect);
            this.displayAdjuster.adjustToDisplayRect(displayRect);
        }
    }
}
