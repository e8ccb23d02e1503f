/*
 * Takes the bitmap decoded for the filter screen, turns it into a thumbnail and hands it to the
 * presenter's ImageFilterView with the current filter type and parameters.
 * FreeFilterPresenter.loadFilter creates one callback per load, passing the image Uri and the
 * item's filter, and the decode task calls onDecoded when it finishes. A null bitmap shows a short
 * toast instead. The view is asked to render in both cases.
 */
package com.jalralin.collagemaker.presenter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.mvp.filterview.ImageFilterView;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.filter.ISGPUFilter;
import com.jalralin.collagemaker.photoproc.freeitem.FreeBitmapLoadTask;

final class FilterImageLoadCallback implements FreeBitmapLoadTask.DecodeListener {
    final ISGPUFilter filter;
    final FreeFilterPresenter presenter;
    final Uri uri;

    FilterImageLoadCallback(FreeFilterPresenter freeFilterPresenter, Uri uri, ISGPUFilter filter) {
        this.presenter = freeFilterPresenter;
        this.uri = uri;
        this.filter = filter;
    }

    @Override
    public final void onDecoded(Bitmap bitmap) {
        byte filterType;
        FilterParams params;
        if (bitmap != null) {
            LogUtils.log("TesterLog-Filter", "启动滤镜界面");
            // The cache key is the encoded path plus an underscore, e.g. "/pics/a.jpg" becomes
            // "/pics/a.jpg_", and it indexes the presenter's shared thumbnail cache.
            String encodedPath = this.uri.getEncodedPath();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(encodedPath);
            stringBuilder.append("_");
            String cacheKey = stringBuilder.toString();
            Bitmap thumbnail = ViewUtils.createThumbnail(this.presenter.context, bitmap);
            // With no filter, the view gets type 0 and a new default FilterParams.
            if (this.filter != null) {
                filterType = this.filter.getFilterType();
            } else {
                filterType = 0;
            }
            if (this.filter == null) {
                params = new FilterParams();
            } else {
                params = this.filter.getFilterParams();
            }
            LogUtils.log("FreeFilterPresenter", new StringBuilder("loadImageForFilter-thumbnailBmp:").append(thumbnail).toString());
            ((ImageFilterView) this.presenter.view).applyFilterBitmap(this.presenter.thumbnailCache, cacheKey, filterType, params, thumbnail);
        } else {
            LogUtils.log("TesterLog-Filter", "启动滤镜界面时发生-OOM异常");
            Toast.makeText(this.presenter.context, "oom while loading image for filter", 0).show();
        }
        ((ImageFilterView) this.presenter.view).requestRender();
    }
}
