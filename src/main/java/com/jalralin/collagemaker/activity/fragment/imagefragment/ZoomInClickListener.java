/*
 * Passes clicks on the zoom-in button to ImageRotateFragment.onBtnClick with the clicked view once
 * the debouncing base class lets them through; the holder field keeps the binding, but doClick
 * does not use it.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ZoomInClickListener extends DebouncingOnClickListener {
    final ImageRotateFragmentBinding holder;
    final ImageRotateFragment fragment;

    ZoomInClickListener(ImageRotateFragmentBinding imageRotateFragmentBinding, ImageRotateFragment imageRotateFragment) {
        this.holder = imageRotateFragmentBinding;
        this.fragment = imageRotateFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onBtnClick(view);
    }
}
