/*
 * View contract for filter screens: the presenter reports a filter index with its parameters, or a
 * filtered bitmap together with its cache, type and index.
 */
package com.jalralin.collagemaker.mvp.filterview;

import android.graphics.Bitmap;

import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.collagemaker.mvp.view.BaseView;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;

public interface ImageFilterView extends BaseView {
    void applyFilterIndex(int size, FilterParams params);

    void applyFilterBitmap(BitmapCache cache, String type, int index, FilterParams filterParams, Bitmap data);
}
