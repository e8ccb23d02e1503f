package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on the custom background image to the fragment's onClick.
 */
final class SelectBgImageClickListener extends DebouncingOnClickListener {
    final FreeBackgroundFragment fragment;

    SelectBgImageClickListener(FreeBackgroundFragmentBinder binder, FreeBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
