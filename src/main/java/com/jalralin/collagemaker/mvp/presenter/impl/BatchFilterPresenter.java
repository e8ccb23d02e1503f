/*
 * Opens the filter panel for the batch and applies a chosen filter to every clipped image. With
 * exactly one image, openFilterPanel loads that image's bitmap in a BitmapLoadTask, and
 * FilterLoadCallback later gives the view a rotated thumbnail along with thumbnailCache. With
 * several images, the panel is shown without a thumbnail. applyFilter writes the filter to all
 * items, and clearThumbnailCache empties the cache.
 */
package com.jalralin.collagemaker.mvp.presenter.impl;

import android.net.Uri;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.collagemaker.mvp.view.impl.FilterThumbnailView;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.glitems.BatchPhotosManager;
import com.jalralin.collagemaker.photoproc.glitems.ClippedImageItem;
import com.jalralin.collagemaker.photoproc.glitems.GlItemUtils;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.BitmapLoadTask;

import java.util.List;

public final class BatchFilterPresenter extends BaseBatchPresenter<FilterThumbnailView> {
    /**
     * Package-private so FilterLoadCallback can hand it to the view; it is the shared BitmapCache
     * instance.
     */
    BitmapCache thumbnailCache;
    private int selectedFilterIndex;

    public BatchFilterPresenter() {
        selectedFilterIndex = -1;
        thumbnailCache = BitmapCache.getInstance(context);
    }

    @Override
    public final boolean canProceed() {
        return false;
    }

    @Override
    public final String getLogTag() {
        return "BatchFilterPresenter";
    }

    public final void openFilterPanel() {
        LogUtils.log("TesterLog-Filter", "开始加载滤镜界面");
        final ClippedImageItem imageItem = GlItemsManager.getInstance().getImageItem(0);
        if (imageItem != null) {
            // Thumbnails are built only for a single image; the task decodes at the item's decode
            // size and hands the item's rotation to the callback, which rotates the bitmap.
            final int itemCount = GlItemUtils.getItemCount();
            if (itemCount == 1) {
                Uri uri;
                uri = GlItemsManager.getInstance().getImageItem(0).getSourceUri();
                float scaleOfImageItem = GlItemsManager.getInstance().getImageItem(0).getRotation();
                new BitmapLoadTask(context, GlItemsManager.getInstance().getImageItem(0).getDecodeSize(),
                    new FilterLoadCallback(this, uri, scaleOfImageItem, imageItem)).execute(new Uri[] {
                    uri
                });
            }
            else {
                // With several images, the view gets a null cache, prefix and bitmap, plus the
                // first item's filter type and filter.
                view.showFilterThumbnail(null, null, imageItem.getFilterType(), imageItem.getFilter(), null);
            }
        }
    }

    public final void applyFilter(int type, FilterParams params) {
        LogUtils.log("TesterLog-Filter", "图片滤镜类型应用处理");
        LogUtils.log(getLogTag(), "processFilterSelected");
        final List<ClippedImageItem> imageItems = GlItemsManager.getInstance().getImageItems();
        if (imageItems != null && imageItems.size() > 0) {
            for (final ClippedImageItem imageItem : imageItems) {
                // The type is narrowed to a byte, so only its low 8 bits are kept.
                imageItem.setFilterType((byte) type);
                imageItem.setFilter(params);
            }
        }
        else {
            // With no image items, nothing is recycled and the view is not refreshed.
            return;
        }
        // Bitmaps are recycled only after every item has its new filter, and then the adapter is
        // refreshed.
        BatchPhotosManager.getInstance().recycleBitmaps();
        view.refreshAdapter();
    }

    public final void clearThumbnailCache() {
        if (thumbnailCache != null) {
            thumbnailCache.clear();
            LogUtils.log(getLogTag(), "clearCache for filter thumbnail bitmap");
        }
    }
}
