/*
 * Debounced listener that passes the clicked view to FreeBackgroundFragment.onClick; that handler
 * tells cancel from apply only by the view.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on cancel to the fragment's onClick.
 */
final class BgCancelClickListener extends DebouncingOnClickListener {
    final FreeBackgroundFragment fragment;

    BgCancelClickListener(FreeBackgroundFragmentBinder binder, FreeBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
