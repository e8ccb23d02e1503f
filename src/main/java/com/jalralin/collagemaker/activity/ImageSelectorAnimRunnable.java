/*
 * Starts an AnimCircleView's animation when run, so the start can be deferred by posting this
 * runnable.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.baseutils.widget.AnimCircleView;

final class ImageSelectorAnimRunnable implements Runnable {
    final ImageSelectorActivity activity;
    final AnimCircleView view;

    ImageSelectorAnimRunnable(ImageSelectorActivity activity, AnimCircleView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // Only this view's animator starts; the activity is held but not touched.
        view.startAnimator();
    }
}
