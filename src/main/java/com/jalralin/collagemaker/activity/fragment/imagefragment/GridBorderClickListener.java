/*
 * Delivers clicks on grid_border to ImageCollageFragment.onClickView. DebouncingOnClickListener
 * discards any click that comes before its shared enabled flag is restored after the previous one.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GridBorderClickListener extends DebouncingOnClickListener {
    final ImageCollageBinding binding;
    final ImageCollageFragment fragment;

    GridBorderClickListener(ImageCollageBinding imageCollageBinding, ImageCollageFragment fragment) {
        this.binding = imageCollageBinding;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClickView(view);
    }
}
