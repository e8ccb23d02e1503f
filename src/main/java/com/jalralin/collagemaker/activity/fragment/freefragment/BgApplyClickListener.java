/*
 * Debounced listener that passes the clicked view to FreeBackgroundFragment.onClick, a handler
 * shared with cancel and the custom-image buttons.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on apply to the fragment's onClick.
 */
final class BgApplyClickListener extends DebouncingOnClickListener {
    final FreeBackgroundFragment fragment;

    BgApplyClickListener(FreeBackgroundFragmentBinder binder, FreeBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
