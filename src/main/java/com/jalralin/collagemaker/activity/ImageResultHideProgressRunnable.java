/*
 * Hides the result screen's preview progress bar when it runs, for example after being posted to
 * the UI thread.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import com.jalralin.collagemaker.common.ViewUtils;

final class ImageResultHideProgressRunnable implements Runnable {
    final ImageResultActivity activity;

    ImageResultHideProgressRunnable(ImageResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // View.GONE also frees the bar's layout space.
        ViewUtils.setVisibility(activity.mPreViewProgressbar, View.GONE);
    }
}
