package com.jalralin.collagemaker.mvp.view;

import android.graphics.Bitmap;

import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;

/**
 * Filter panel view (ImageFilterPresenter's view).
 */
public interface FilterEditView extends ImageFragmentView {
    void showFilterThumbnails(BitmapCache cache, String key, int filterType, FilterParams params, Bitmap bitmap);

    /**
     * The filter list starts loading.
     */
    void onLoadingChanged();

    /**
     * A filter has been applied.
     */
    void onLoadComplete();

    void showProgress();

    void hideProgress();
}
