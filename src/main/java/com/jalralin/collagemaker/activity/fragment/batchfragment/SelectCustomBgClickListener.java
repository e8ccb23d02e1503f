package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on the custom background image to the fragment's onClick.
 */
final class SelectCustomBgClickListener extends DebouncingOnClickListener {
    final BatchBackgroundFragment fragment;

    SelectCustomBgClickListener(BatchBackgroundFragmentUnbinder binder, BatchBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
