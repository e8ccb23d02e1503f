package com.jalralin.collagemaker.mvp.imageedit;

import android.graphics.Rect;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.mvp.view.ImageFragmentView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

/**
 * Canvas ratio panel; a chosen ratio is applied with applyCropRect.
 */
public final class ImageRatioPresenter extends BaseImagePresenter<ImageFragmentView> {

    @Override
    public final String getLogTag() {
        return "ImageRatioPresenter";
    }

    /**
     * Puts back the ratio and position mode from before the panel opened: mode 7 follows the photo
     * again, any other mode gets the old ratio fitted into area.
     */
    public final void restoreRatio(int positionMode, float ratio, Rect area) {
        if (!isItemAvailable() || area == null) {
            return;
        }
        ItemUtils.saveTemplateRatio(context, ratio, ItemUtils.isMaskEditing());
        if (positionMode == 7) {
            applyRatioForMode(area, 7);
        } else {
            displayHelper.adjustToDisplayRect(ViewUtils.getRatioRect(area, ratio, ScreenUtils.dp2px(context, 30.0f)));
        }
        view.refreshEditLayout();
    }
}
