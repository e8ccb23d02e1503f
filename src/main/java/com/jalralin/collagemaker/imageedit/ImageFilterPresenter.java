/*
 * Drives the filter screen for the collage's edit item. initFilterView turns on filter editing and
 * blocks selecting and dragging items, and destroy undoes each of those steps. loadFilterUi hands
 * the view the current filter state, loading a bitmap through FilterLoadCallback when thumbnails
 * have to be built, and that callback reads this presenter's context, view and bitmapCache. Each
 * filter choice starts a FilterTask on this presenter's executor, after first cancelling any
 * unfinished earlier task.
 */
package com.jalralin.collagemaker.imageedit;

import android.net.Uri;

import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.mvp.view.FilterEditView;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.filter.ISGPUFilter;
import com.jalralin.collagemaker.photoproc.graphicsitems.BaseAsyncTask;
import com.jalralin.collagemaker.photoproc.graphicsitems.BitmapLoadTask;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

import java.util.concurrent.ExecutorService;

public final class ImageFilterPresenter extends BaseImagePresenter<FilterEditView> {
    /**
     * Holds the most recently started task, so that a new selection can cancel it if it has not
     * finished.
     */
    private FilterTask filterTask;
    /**
     * Left package-private because FilterLoadCallback passes this cache to the view along with the
     * thumbnail key.
     */
    BitmapCache bitmapCache = BitmapCache.getInstance(this.context);
    /**
     * Every FilterTask runs on this executor instead of the task class's default one.
     */
    private ExecutorService executor = BaseAsyncTask.createExecutor(1);

    @Override
    public final boolean canProceed() {
        return super.canProceed();
    }

    @Override
    public final String getLogTag() {
        return "ImageFilterPresenter";
    }

    /**
     * Selecting and dragging are turned off so the photo cannot change while a filter is being
     * chosen; destroy turns both back on.
     */
    public final void initFilterView() {
        this.editItem.setFilterEditing(true);
        ItemManager.getInstance().setSelectable(false);
        ItemManager.getInstance().setDragEnabled(false);
        ((FilterEditView) this.view).refreshEditLayout();
    }

    public final void destroy() {
        LogUtils.log("ImageFilterPresenter", "destroy filter presenter");
        this.editItem.setFilterEditing(false);
        ItemManager.getInstance().setSelectable(true);
        ItemManager.getInstance().setDragEnabled(true);
        // The item order is refreshed before the final layout refresh, so the redraw uses the
        // restored order.
        ItemUtils.refreshOrder();
        ((FilterEditView) this.view).refreshEditLayout();
    }

    public final void loadFilterUi() {
        LogUtils.log("TesterLog-Filter", "开始加载或更新滤镜界面");
        ((FilterEditView) this.view).onLoadingChanged();
        GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
        if (selectedItem != null) {
            // An empty item, or mask editing being on, needs a fresh bitmap and thumbnails built
            // asynchronously. Otherwise the view gets null cache, key and bitmap together with the
            // current type and parameters.
            if (selectedItem.isEmpty || ItemUtils.isMaskEditing()) {
                Uri uri = ItemUtils.getSelectedPhotoItem().getImageUri();
                new BitmapLoadTask(this.context, this.editItem.getMaxSize(), new FilterLoadCallback(this, uri)).execute(new Uri[]{uri});
                return;
            }
            byte curType = 0;
            ISGPUFilter curFilter = selectedItem.getFilter();
            if (curFilter != null) {
                curType = curFilter.getFilterType();
            }
            FilterParams filterParams = curFilter == null ? new FilterParams() : curFilter.getFilterParams();
            ((FilterEditView) this.view).showFilterThumbnails(null, null, curType, filterParams, null);
        }
    }

    /**
     * Mode 0 turns the original preview off and mode 1 turns it on; other values, or a null edit
     * item, change nothing.
     */
    public final void setPreviewMode(int previewstate) {
        switch (previewstate) {
            case 0:
                if (this.editItem != null) {
                    this.editItem.setOriginalPreview(false);
                    return;
                }
                return;
            case 1:
                if (this.editItem != null) {
                    this.editItem.setOriginalPreview(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void showOriginal(boolean original) {
        LogUtils.log("TesterLog-Filter", "对比,显示:" + (original ? "原图" : "效果图"));
        // The request is ignored while the edit item is operating, so a comparison tap cannot
        // switch modes in the middle of an operation.
        if (this.editItem != null && !this.editItem.isOperating()) {
            this.editItem.setOriginalMode(original);
            ((FilterEditView) this.view).refreshEditLayout();
        }
    }

    public final void processFilterSelected(int filterType, FilterParams filterParams) {
        LogUtils.log("TesterLog-Filter", "图片滤镜类型应用处理");
        LogUtils.log("ImageFilterPresenter", "processFilterSelected");
        // A task that has not finished is cancelled and dropped before the new one is created, so
        // the older filter result does not arrive after the newer choice.
        if (!(this.filterTask == null || this.filterTask.isFinished())) {
            LogUtils.log("ImageFilterPresenter", "------------ Cancel thread, thread status:" + this.filterTask.getStatus() + "---------------");
            this.filterTask.cancel();
            this.filterTask = null;
        }
        this.filterTask = new FilterTask(this.editItem, (FilterEditView) this.view, filterType, filterParams);
        this.filterTask.executeOnExecutor(this.executor, new Void[0]);
    }

    public final void clearThumbnailCache() {
        if (this.bitmapCache != null) {
            this.bitmapCache.clear();
            LogUtils.log("ImageFilterPresenter", "clearCache for filter thumbnail bitmap");
        }
    }

    /**
     * Applies one filter choice to the container item in the background. It shows progress only
     * for collage views, and when it finishes it locks the collage and hides the progress.
     */
    private final class FilterTask extends BaseAsyncTask {
        private FilterEditView filterView;
        private GridContainerItem containerItem;
        private int filterType;
        private FilterParams filterParams;

        @Override
        protected final Object doInBackground(Object[] params) {
            return reloadWithFilter();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // This runs after every task run, even when all retries failed, so the collage ends up
            // locked and the progress is hidden either way.
            ItemUtils.setCollageLocked(true);
            filterView.hideProgress();
            filterView.onLoadComplete();
            filterView.refreshEditLayout();
        }

        FilterTask(GridContainerItem containerItem, FilterEditView filterView, int filterType,
                FilterParams filterParams) {
            this.filterView = filterView;
            this.containerItem = containerItem;
            this.filterType = filterType;
            this.filterParams = filterParams;
        }

        @Override
        protected final void onPreExecute() {
            // Progress appears only for collage views, but onPostExecute hides it unconditionally.
            if (ItemUtils.isCollageView(containerItem)) {
                filterView.showProgress();
            }
        }

        // Applies the filter, retrying up to three times after releasing memory on OOM
        private Void reloadWithFilter() {
            // For containers that are not collage views, no filter is applied and the task only
            // runs its post-execute steps.
            if (ItemUtils.isCollageView(this.containerItem)) {
                int retryTime = 0;
                // retryTime goes 0, 1, 2, so there are three attempts in all. After the third
                // OutOfMemoryError the loop exits with the filter not applied.
                while (retryTime <= 2) {
                    boolean success;
                    try {
                        // The int filter type is narrowed to a byte here, so only its low 8 bits
                        // reach applyFilter.
                        this.containerItem.applyFilter((byte) filterType, filterParams);
                        success = true;
                        LogUtils.log("ImageFilterPresenter", "reloadImage in onFilterSelected, reloadImageSuccess=true");
                        LogUtils.log("TesterLog-Filter", "对图片设置滤镜后重新加载图片");
                    } catch (OutOfMemoryError e) {
                        LogUtils.log("ImageFilterPresenter", "BackgroundItem init in onFilterSelected, caught an oom!");
                        LogUtils.log("TesterLog-Filter", "失败：对图片设置滤镜后重新加载图片");
                        success = false;
                    }
                    if (success) {
                        return null;
                    }
                    // Memory is released and two garbage collections are requested before the next
                    // attempt, to make room for it.
                    this.containerItem.releaseMemory();
                    System.gc();
                    System.gc();
                    retryTime++;
                    LogUtils.log("ImageFilterPresenter", "Out of memory in onFilterSelected, retryTime=" + retryTime);
                }
            }
            return null;
        }
    }
}
