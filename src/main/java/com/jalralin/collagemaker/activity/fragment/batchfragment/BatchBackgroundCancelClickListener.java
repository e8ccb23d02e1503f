/*
 * Debounced listener that passes the clicked view to BatchBackgroundFragment.onClick; apply and
 * the custom-image buttons share that handler, so the view argument is what lets it recognise
 * cancel.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on cancel to the fragment's onClick.
 */
final class BatchBackgroundCancelClickListener extends DebouncingOnClickListener {
    final BatchBackgroundFragment fragment;

    BatchBackgroundCancelClickListener(BatchBackgroundFragmentUnbinder binder, BatchBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
