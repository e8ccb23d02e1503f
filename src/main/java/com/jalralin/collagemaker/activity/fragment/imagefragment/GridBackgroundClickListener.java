/*
 * Sends grid_background taps from ImageCollageBinding to ImageCollageFragment.onClickView. The
 * layout and border buttons go to the same method, so the view passed in is what distinguishes
 * them.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GridBackgroundClickListener extends DebouncingOnClickListener {
    final ImageCollageBinding binding;
    final ImageCollageFragment fragment;

    GridBackgroundClickListener(ImageCollageBinding imageCollageBinding, ImageCollageFragment fragment) {
        this.binding = imageCollageBinding;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClickView(view);
    }
}
