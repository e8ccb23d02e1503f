/*
 * Presenter for the border screen. Each setter takes one border value, reads the other two back
 * from the item and calls applyBorder with all three, then refreshes the view. In collage mode
 * (not single mode) the new value is also stored in app preferences, each under its own key.
 * Nothing happens when no item is available.
 */
package com.jalralin.collagemaker.imageedit;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.mvp.view.BorderView;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;

public final class ImageBorderPresenter extends BaseImagePresenter<BorderView> {

    @Override
    public final String getLogTag() {
        return "ImageBorderPresenter";
    }

    public final void setBorderWidth(int width, float maxValue) {
        if (isItemAvailable()) {
            // The width is a percentage of maxValue; for example width 50 with maxValue 8 gives
            // 0.5 × 8 = 4.0, and width 0 gives 0.
            float value = (width / 100f) * maxValue;
            // Only collage borders are remembered; single-image edits leave the stored value
            // unchanged.
            if(!editItem.isSingleMode()) {
                AppPreferences.getPreferences(CollageMakerApplication.getAppContext()).edit().putFloat("CollagePercentageBorder", value).apply();
            }
            // The border is reapplied with value as the width, keeping the item's current
            // radius and abnormity.
            editItem.applyBorder(value, editItem.getBorderRadius(), editItem.getBorderAbnormity());
            view.refreshEditLayout();
            LogUtils.log("TesterLog-Collage", "调节边框大小：" + value);
        }
    }

    public final void setBorderRadius(float radius) {
        if (isItemAvailable()) {
            if(!editItem.isSingleMode()) {
                AppPreferences.getPreferences(CollageMakerApplication.getAppContext()).edit().putFloat("CollagePercentageRadius", radius).apply();
            }
            // Width and abnormity come back from the item, so only the radius changes.
            editItem.applyBorder(editItem.getBorderWidth(), radius, editItem.getBorderAbnormity());
            view.refreshEditLayout();
            LogUtils.log("TesterLog-Collage", "调节圆角大小：" + radius);
        }
    }

    public final void setBorderAbnormity(float abnormity) {
        if (isItemAvailable()) {
            if(!editItem.isSingleMode()) {
                AppPreferences.getPreferences(CollageMakerApplication.getAppContext()).edit().putFloat("CollagePercentageAbnormuty", abnormity).apply();
            }
            // Width and radius come back from the item, so only the abnormity changes.
            editItem.applyBorder(editItem.getBorderWidth(), editItem.getBorderRadius(),abnormity);
            view.refreshEditLayout();

            LogUtils.log("TesterLog-Collage", "调节异形布局大小：" + abnormity);
        }
    }

    @Override
    public final boolean canProceed() {
        return super.canProceed();
    }
}
