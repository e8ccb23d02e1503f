/*
 * Wraps a refresh of the fragment's rotate scale bar in a Runnable so it can be posted;
 * mRotateScaleBar must still be bound when it runs.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

final class ScaleBarRefreshRunnable implements Runnable {
    final ImageRotateFragment fragment;

    ScaleBarRefreshRunnable(ImageRotateFragment imageRotateFragment) {
        this.fragment = imageRotateFragment;
    }

    @Override
    public final void run() {
        this.fragment.mRotateScaleBar.refresh();
    }
}
