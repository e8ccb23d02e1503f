package com.jalralin.collagemaker.imageedit;

import android.graphics.PointF;

import com.jalralin.collagemaker.mvp.imageeditview.ImageCollageView;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.photoproc.adjustdrag.GridRatioHelper;

public final class ImageCollagePresenter extends BaseImagePresenter<ImageCollageView> {
    /**
     * The layout index is set before the grid ratios are adjusted. The view then switches to
     * layout mode 1.
     */
    public final void applyCollageLayout(int index, PointF[][] ratios) {
        editItem.setLayoutIndex(index);
        GridRatioHelper.create(context).adjustGridItems(ratios);
        view.setLayoutMode(1);
    }

    @Override
    public final String getTag() {
        return "ImageCollagePresenter";
    }

    @Override
    public final boolean isOperating() {
        return super.isOperating();
    }
}
