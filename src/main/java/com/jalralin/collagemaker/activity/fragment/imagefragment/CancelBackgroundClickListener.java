/*
 * Forwards taps on btn_cancel to ImageBackgroundFragment.onClick. The apply, delete and
 * custom-image listeners call that same method, so the view passed in is the only thing that tells
 * these clicks apart.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CancelBackgroundClickListener extends DebouncingOnClickListener {
    final ImageBackgroundBinding binding;
    final ImageBackgroundFragment fragment;

    CancelBackgroundClickListener(ImageBackgroundBinding imageBackgroundBinding, ImageBackgroundFragment fragment) {
        this.binding = imageBackgroundBinding;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClick(view);
    }
}
