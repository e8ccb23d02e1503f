package com.jalralin.collagemaker.imageedit;

import android.graphics.PointF;

import com.jalralin.collagemaker.mvp.view.ImageCollageView;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.photoproc.adjustdrag.GridRatioHelper;

public final class ImageCollagePresenter extends BaseImagePresenter<ImageCollageView> {
    /**
     * The layout index is set before the grid ratios are adjusted. The edit layout is then
     * refreshed with flag 1.
     */
    public final void applyCollageLayout(int index, PointF[][] ratios) {
        editItem.setLayoutIndex(index);
        GridRatioHelper.create(context).adjustGridItems(ratios);
        view.setEditLayoutProgress(1);
    }

    @Override
    public final String getLogTag() {
        return "ImageCollagePresenter";
    }

    @Override
    public final boolean canProceed() {
        return super.canProceed();
    }
}
