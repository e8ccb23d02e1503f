/*
 * Cancels any pending message 1 on the activity's ad handler. When the container, ad layout and
 * layout listener all exist, it registers that listener so the ad entry runs on the container's
 * next global layout.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

final class AdClickHandler {

    final AnimationAdActivity activity;

    AdClickHandler(AnimationAdActivity activity1) {
        this.activity = activity1;
    }

    public final void startLayoutListening(View view) {
        this.activity.adHandler.removeMessages(1);
        if (activity.adContainer != null && activity.adLayout != null && activity.layoutListener != null) {
            activity.adContainer.getViewTreeObserver().addOnGlobalLayoutListener(activity.layoutListener);
        }
    }
}
