/*
 * Routes clicks on the ratio panel's cancel button to ImageRatioFragment.onClickBtnCancel once the
 * debouncing base class lets them through; the holder field keeps the binding, but doClick does
 * not use it.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CancelClickListener extends DebouncingOnClickListener {
    final ImageRatioFragmentBinding holder;
    final ImageRatioFragment fragment;

    CancelClickListener(ImageRatioFragmentBinding imageRatioFragmentBinding, ImageRatioFragment imageRatioFragment) {
        this.holder = imageRatioFragmentBinding;
        this.fragment = imageRatioFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClickBtnCancel(view);
    }
}
