package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on the paint width button to the fragment's onViewClick.
 */
final class PaintWidthClickListener extends DebouncingOnClickListener {
    final ImageDoodleBinding binding;
    final ImageDoodleFragment fragment;

    PaintWidthClickListener(ImageDoodleBinding imageDoodleBinding, ImageDoodleFragment imageDoodleFragment) {
        this.binding = imageDoodleBinding;
        this.fragment = imageDoodleFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onViewClick(view);
    }
}
