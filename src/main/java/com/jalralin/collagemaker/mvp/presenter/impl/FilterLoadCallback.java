/*
 * Receives the bitmap loaded for the single-image filter panel, turns it into a rotated thumbnail
 * and hands it to the presenter's view together with the thumbnail cache and the item's current
 * filter type and filter.
 */
package com.jalralin.collagemaker.mvp.presenter.impl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.photoproc.glitems.ClippedImageItem;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.BitmapLoadTask;

final class FilterLoadCallback implements BitmapLoadTask.BitmapCallback {
    final Uri uri;
    /**
     * Holds the item's rotation in degrees, as passed from openFilterPanel.
     */
    final float scale;
    final ClippedImageItem item;
    final BatchFilterPresenter presenter;

    FilterLoadCallback(final BatchFilterPresenter presenter, final Uri bitmapUri, final float scale,
        final ClippedImageItem clippedImageItem) {
        this.presenter = presenter;
        uri = bitmapUri;
        this.scale = scale;
        item = clippedImageItem;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bmp) {
        if (bmp != null && GlItemsManager.getInstance().getImageItems() != null) {
            LogUtils.log("TesterLog-Filter", "启动滤镜界面");
            // Cache keys for this image's thumbnails start with its encoded URI path followed by
            // an underscore.
            final String prefix = uri.getEncodedPath() + "_";
            // Java's remainder keeps the sign, so 450 becomes 90 and -90 stays -90, and the int
            // cast drops any fraction, so 45.7 becomes 45.
            final Bitmap originBmp = BitmapUtils.rotate(bmp, (int) (scale % 360f));
            final Bitmap thumbnailBmp = ViewUtils.createThumbnail(presenter.context, originBmp);
            byte filterType = item.getFilterType();
            LogUtils.log(presenter.getLogTag(), "loadImageForFilter-thumbnailBmp:" + thumbnailBmp);
            presenter.view.showFilterThumbnail(presenter.thumbnailCache, prefix, filterType, item.getFilter(), thumbnailBmp);
        }
        else {
            LogUtils.log("TesterLog-Filter", "启动滤镜界面时发生-OOM异常");
            Toast.makeText(presenter.context, "oom while loading image for filter", 0).show();
        }
    }
}
