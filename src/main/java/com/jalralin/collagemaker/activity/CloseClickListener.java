/*
 * Forwards a click on whatever view it is set on to the ad activity's destroyAd, without checking
 * which view was clicked.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

/**
 * Close button of the ad screen.
 */
final class CloseClickListener implements View.OnClickListener {
    final AnimationAdActivity activity;

    CloseClickListener(AnimationAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.destroyAd();
    }
}
