package com.jalralin.collagemaker.mvp.presenter;

import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.mvp.view.ImageRatioView;
import com.jalralin.collagemaker.photoproc.freeitem.FreeDataManager;
import com.jalralin.collagemaker.presenter.FreePresenter;

/**
 * Ratio panel of the free screen.
 */
public final class FreeRatioPresenter extends FreePresenter<ImageRatioView> {

    public FreeRatioPresenter(ImageFreeActivity activity) {
        super(activity);
    }

    @Override
    public final String getLogTag() {
        return "FreeRatioPresenter";
    }

    /**
     * Gives the canvas the width/height ratio (e.g. 0.75 for 3:4) and rebuilds it at that size.
     */
    public final void setRatio(float ratio) {
        if (ratio <= 0 || activity.isFinishing()) {
            return;
        }
        FreeDataManager data = FreeDataManager.getInstance();
        data.setFitScreen(false);
        data.setScale(ratio);
        activity.rebuildFreeItems(false);
    }
}
