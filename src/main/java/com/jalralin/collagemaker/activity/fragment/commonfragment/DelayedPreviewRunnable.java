/*
 * Deferred task that ImagePreviewFragment posts when it has no images to show; when run, it passes
 * the fragment's activity, its class and its stored halfWidth and offsetPx to
 * PreviewUtils.showFragment.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.support.v7.app.AppCompatActivity;

import com.jalralin.baseutils.utils.PreviewUtils;

final class DelayedPreviewRunnable implements Runnable {
    final ImagePreviewFragment fragment;

    DelayedPreviewRunnable(final ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PreviewUtils.showFragment((AppCompatActivity)this.fragment.getActivity(), ImagePreviewFragment.class, this.fragment.halfWidth, this.fragment.offsetPx);
    }
}
