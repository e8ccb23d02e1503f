/*
 * Receives the bitmap that ImageFilterPresenter.loadFilterUi loads in the background and builds
 * the filter thumbnail list for the selected photo. It applies the item's crop filter first so the
 * thumbnail shows the cropped area, then passes the view the presenter's bitmap cache, a cache
 * key, the current filter type and parameters, and the thumbnail. If the bitmap is null or no
 * photo is selected, it only logs. In every case it ends by telling the view that loading changed
 * and refreshing the edit layout.
 */
package com.jalralin.collagemaker.imageedit;

import android.graphics.Bitmap;
import android.net.Uri;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.mvp.view.FilterEditView;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.filter.ISCropFilter;
import com.jalralin.collagemaker.photoproc.filter.ISGPUFilter;
import com.jalralin.collagemaker.photoproc.graphicsitems.BitmapLoadTask;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

final class FilterLoadCallback implements BitmapLoadTask.BitmapCallback {
    final ImageFilterPresenter presenter;
    /**
     * The uri of the photo being loaded; its encoded path is used to build the thumbnail cache
     * key.
     */
    final Uri uri;

    FilterLoadCallback(ImageFilterPresenter presenter, Uri uri) {
        this.presenter = presenter;
        this.uri = uri;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
            if (selectedItem != null) {
                Bitmap cropBmp;
                LogUtils.log("TesterLog-Filter", "启动滤镜界面");
                ISGPUFilter curFilter = selectedItem.getFilter();
                ISCropFilter cropFilter = selectedItem.getCropFilter();
                // Without a crop filter, the full loaded bitmap is used as the thumbnail source.
                if (cropFilter != null) {
                    cropBmp = cropFilter.apply(bitmap);
                } else {
                    cropBmp = bitmap;
                }
                // For example, the encoded path "/photos/a.jpg" gives the key "/photos/a.jpg_".
                String curUri = this.uri.getEncodedPath() + "_";
                Bitmap thumbnailBmp = ViewUtils.createThumbnail(this.presenter.context, cropBmp);
                // A photo with no filter is reported as type 0 with fresh default FilterParams,
                // the same defaults that loadFilterUi uses.
                byte curType = curFilter == null ? (byte) 0 : curFilter.getFilterType();
                FilterParams filterParams = curFilter == null ? new FilterParams() : curFilter.getFilterParams();
                LogUtils.log("ImageFilterPresenter", "loadImageForFilter-thumbnailBmp:" + thumbnailBmp);
                ((FilterEditView) this.presenter.view).showFilterThumbnails(this.presenter.bitmapCache, curUri, curType, filterParams, thumbnailBmp);
            } else {
                LogUtils.log("TesterLog-Filter", "启动滤镜界面时发生-OOM异常");
            }
        } else {
            // A null bitmap is logged with the same out-of-memory tester message.
            LogUtils.log("TesterLog-Filter", "启动滤镜界面时发生-OOM异常");
        }
        ((FilterEditView) this.presenter.view).onLoadingChanged();
        ((FilterEditView) this.presenter.view).refreshEditLayout();
    }
}
