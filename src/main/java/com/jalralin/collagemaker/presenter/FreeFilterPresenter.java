/*
 * Prepares and updates the filter screen for free-layout images. loadFilter picks the selected
 * image, or else the first one. It then either starts a decode, whose result
 * FilterImageLoadCallback passes to the view with the thumbnail cache, or reuses the image already
 * shown and only updates the filter index. applyFilter writes a filter type and parameters to the
 * selected image or to all images. hideFilterPanel switches item dragging and selection off, and
 * destroy switches them back on.
 */
package com.jalralin.collagemaker.presenter;

import android.net.Uri;

import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.mvp.filterview.ImageFilterView;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.filter.ISGPUFilter;
import com.jalralin.collagemaker.photoproc.freeitem.BitmapFreeItem;
import com.jalralin.collagemaker.photoproc.freeitem.FreeBitmapLoadTask;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

public final class FreeFilterPresenter extends FreePresenter<ImageFilterView> {
    /**
     * Initialized after the superclass constructor runs, so this.context holds whatever that
     * constructor set. It is package-private so FilterImageLoadCallback can pass it to the view.
     */
    BitmapCache thumbnailCache = BitmapCache.getInstance(this.context);
    /**
     * Path of the image last sent for decoding. It is cleared when no single image applies, which
     * forces the next loadFilter to reload.
     */
    private String lastFilterPath;

    public FreeFilterPresenter(ImageFreeActivity imageFreeActivity) {
        super(imageFreeActivity);
    }

    @Override
    public final boolean canProceed() {
        return false;
    }

    @Override
    public final String getLogTag() {
        return null;
    }

    /**
     * Locks items while the panel is in use; destroy removes the locks and also deselects
     * everything.
     */
    public final void hideFilterPanel() {
        if (getFilterItem() != null) {
            this.itemUtils.setFilterModified(true);
        }
        ItemManager.getInstance().setDragEnabled(false);
        ItemManager.getInstance().setSelectable(false);
        this.view.requestRender();
    }

    public final void destroy() {
        LogUtils.log("FreeFilterPresenter", "destroy filter presenter");
        if (getFilterItem() != null) {
            this.itemUtils.setFilterModified(true);
        }
        ItemManager.getInstance().setDragEnabled(true);
        ItemManager.getInstance().setSelectable(true);
        ItemUtils.deselectAll();
        this.view.requestRender();
    }

    /**
     * With no free items nothing happens. A single unselected item is reloaded on every call,
     * since an unselected item always fails the reuse check. With several items and none selected,
     * the view gets a null cache, key and bitmap plus the first item's filter settings, and
     * lastFilterPath is cleared.
     */
    public final void loadFilter() {
        byte filterType;
        FilterParams params;
        Uri uri;
        LogUtils.log("TesterLog-Filter", "开始加载或更新滤镜界面");
        if (ItemUtils.getFreeItems().size() > 0) {
            GraphicItem selectedItem = ItemUtils.getSelectedItem();
            BitmapFreeItem bitmapFreeItem;
            if (selectedItem instanceof BitmapFreeItem) {
                bitmapFreeItem = (BitmapFreeItem) selectedItem;
            } else {
                bitmapFreeItem = (BitmapFreeItem) ItemUtils.getFreeItems().get(0);
            }
            ISGPUFilter filter = bitmapFreeItem.getFilter();
            // Reload only when the image differs from the one shown last time.
            if (!bitmapFreeItem.selected || this.lastFilterPath == null || !this.lastFilterPath.equalsIgnoreCase(bitmapFreeItem.getFilterHolder().getPath())) {
                byte newFilterType = filter == null ? (byte) 0 : filter.getFilterType();
                FilterParams newParams = filter == null ? new FilterParams() : filter.getFilterParams();
                if (bitmapFreeItem.selected || ItemUtils.getFreeItems().size() == 1) {
                    this.lastFilterPath = bitmapFreeItem.getFilterHolder().getPath();
                    uri = UriUtils.fromPath(this.lastFilterPath);
                    // The decoded result reaches the view later through
                    // FilterImageLoadCallback.onDecoded, along with this Uri and filter.
                    new FreeBitmapLoadTask(this.context, bitmapFreeItem.getImageSize(), new FilterImageLoadCallback(this, uri, filter)).start(new Uri[]{uri});
                    return;
                }
                this.lastFilterPath = null;
                this.view.applyFilterBitmap(null, null, newFilterType, newParams, null);
                return;
            }
            LogUtils.log("TesterLog-Filter", "滤镜Path相同，不重复加载");
            if (filter != null) {
                filterType = filter.getFilterType();
            } else {
                filterType = 0;
            }
            if (filter == null) {
                params = new FilterParams();
            } else {
                params = filter.getFilterParams();
            }
            this.view.applyFilterIndex(filterType, params);
        }
    }

    /**
     * Mode 0 turns filtering off. Mode 1 first selects all items and renders when no item is
     * selected, then turns filtering on. Other values are ignored.
     */
    public final void onFilterModeChanged(int i) {
        boolean isSelected = false;
        switch (i) {
            case 0:
                if (this.itemUtils != null) {
                    this.itemUtils.setFilterEnabled(false);
                    return;
                }
                return;
            case 1:
                if (!this.itemUtils.isAllSelected()) {
                    GraphicItem selectedItem = this.itemUtils.getSelectedItem();
                    if (selectedItem != null && selectedItem.selected) {
                        isSelected = true;
                    }
                    if (!isSelected) {
                        this.itemUtils.selectAll();
                        this.view.requestRender();
                    }
                }
                this.itemUtils.setFilterEnabled(true);
                return;
            default:
                return;
        }
    }

    /**
     * The type is narrowed to a byte, so values above 127 wrap, e.g. 200 becomes -56. If an image
     * is selected, only that image is changed and invalidated. Otherwise the one filterParams
     * argument goes to every free item and the activity resets its selection.
     */
    public final void applyFilter(int i, FilterParams filterParams) {
        LogUtils.log("TesterLog-Filter", "图片滤镜类型应用处理");
        LogUtils.log("FreeFilterPresenter", "processFilterSelected");
        if (ItemUtils.getSelectedItem() instanceof BitmapFreeItem) {
            BitmapFreeItem bitmapFreeItem = (BitmapFreeItem) ItemUtils.getSelectedItem();
            bitmapFreeItem.getFilter().setFilterType((byte) i);
            bitmapFreeItem.getFilter().setFilterParams(filterParams);
            invalidateItem(bitmapFreeItem);
            return;
        }
        for (BitmapFreeItem item : ItemUtils.getFreeItems()) {
            item.getFilter().setFilterType((byte) i);
            item.getFilter().setFilterParams(filterParams);
        }
        this.activity.resetSelection();
    }

    public final void clearThumbnailCache() {
        if (this.thumbnailCache != null) {
            this.thumbnailCache.clear();
            LogUtils.log("FreeFilterPresenter", "clearCache for filter thumbnail bitmap");
        }
    }
}
