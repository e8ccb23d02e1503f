/*
 * Applies a border setting from a progress value to every free image item, persisting the value
 * and redrawing the view.
 */
package com.jalralin.collagemaker.presenter;

import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.mvp.filterview.FreeBorderView;
import com.jalralin.collagemaker.photoproc.freeitem.BitmapFreeItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

public final class FreeBorderPresenter extends FreePresenter<FreeBorderView> {
    public FreeBorderPresenter(ImageFreeActivity imageFreeActivity) {
        super(imageFreeActivity);
    }

    @Override
    public final boolean canProceed() {
        return false;
    }

    @Override
    public final String getLogTag() {
        return "FreeBorderPresenter";
    }

    /**
     * Does nothing once the activity is finishing. The value is stored under FreeBorderProgress
     * and divided by 100 for each item's ratio, e.g. 35 becomes 0.35. One render is requested
     * after all items are updated.
     */
    public final void setBorderProgress(int i) {
        if (!this.activity.isFinishing()) {
            AppPreferences.getPreferences(this.context).edit().putInt("FreeBorderProgress", i).apply();
            float f = ((float) i) / 100.0f;
            for (BitmapFreeItem item : ItemUtils.getFreeItems()) {
                item.setRatio(f);
            }
            this.view.requestRender();
        }
    }
}
