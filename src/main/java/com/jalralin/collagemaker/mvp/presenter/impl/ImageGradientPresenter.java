/*
 * Applies a two-color gradient, chosen by index, as the background of every background item. The
 * GradientModel for the index supplies the start and end colors, and GradientDrawableFactory
 * builds the drawable. The index is then stored in preferences, and each item switches to mode 64
 * with that drawable before the adapter is refreshed.
 */
package com.jalralin.collagemaker.mvp.presenter.impl;

import android.graphics.drawable.Drawable;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.model.media.GradientModel;
import com.jalralin.collagemaker.model.media.BackgroundModelManager;
import com.jalralin.collagemaker.mvp.view.impl.ImageGradientView;
import com.jalralin.collagemaker.photoproc.adjustdrag.GradientDrawableFactory;
import com.jalralin.collagemaker.photoproc.glitems.BackgroundItem;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;

import java.util.List;

public final class ImageGradientPresenter extends BaseBatchPresenter<ImageGradientView> {

    private final String tag;

    public ImageGradientPresenter() {
        tag = "ImageGradientPresenter";
    }

    public final void applyGradient(int index) {
        final GradientModel curDrawable = BackgroundModelManager.getGradientModel(index);
        // An unknown index or a failed drawable stops the method before anything is stored or
        // changed.
        if (curDrawable == null) {
            LogUtils.log(tag, "processSelectedDrawable failed: model == null");
            return;
        }
        final Drawable gradientDrawable = GradientDrawableFactory.createDrawable(curDrawable.getStartColor(), curDrawable.getEndColor
            ());
        if (gradientDrawable == null) {
            LogUtils.log(tag, "processSelectedDrawable failed: drawable == null");
            return;
        }
        // The index is stored before the items are checked, so it is saved even when the item list
        // is null.
        AppPreferences.getPreferences(context).edit().putInt("GlPatternGradientPosition", index).apply();

        final List<BackgroundItem> items = GlItemsManager.getInstance().getStickerItems();
        if (items != null) {
            for (BackgroundItem item : items) {
                // Only the mode and drawable change here; items are neither prepared nor marked
                // dirty, and the background-mode preference is not written.
                item.setBackgroundMode(64);
                item.setDrawable(gradientDrawable);
            }
        }
        view.refreshAdapter();
    }

    @Override
    public final boolean canProceed() {
        return false;
    }

    @Override
    public final String getLogTag() {
        return tag;
    }
}
