/*
 * Declares the one callback a batch view implements to receive a filter thumbnail bitmap with its
 * cache, key, index and parameters.
 */
package com.jalralin.collagemaker.mvp.view.impl;

import android.graphics.Bitmap;

import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.collagemaker.mvp.view.BaseBatchView;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;

public interface FilterThumbnailView extends BaseBatchView {
    void showFilterThumbnail(BitmapCache cache, String key, int index, FilterParams params, Bitmap bitmap);
}
