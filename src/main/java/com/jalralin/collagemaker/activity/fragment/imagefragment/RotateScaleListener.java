/*
 * Handles value changes from the rotate scale bar. The first change while the fragment's
 * mUserTouched flag is false sends one analytics flow event and sets the flag. Every change, that
 * first one included, is passed as the rotation value to the fragment's presenter, which must be a
 * RotatePresenter for the cast to succeed.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.widget.RotateScaleBar;
import com.jalralin.collagemaker.imageedit.RotatePresenter;
import com.jalralin.collagemaker.common.AnalyticsTracker;

final class RotateScaleListener implements RotateScaleBar.OnScaleChangeListener {
    final ImageRotateFragment fragment;

    RotateScaleListener(ImageRotateFragment imageRotateFragment) {
        this.fragment = imageRotateFragment;
    }

    @Override
    public final void onScaleChanged(float f) {
        if (!this.fragment.mUserTouched) {
            AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "ImageEdit", "Rotate", "Scale");
            this.fragment.mUserTouched = true;
        }
        ((RotatePresenter) this.fragment.presenter).rotate(f);
    }
}
