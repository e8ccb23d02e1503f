/*
 * Debounced listener (ButterKnife's DebouncingOnClickListener drops rapid repeat clicks) that
 * passes the clicked view to BatchBackgroundFragment.onClick, the same handler cancel uses, so
 * onClick tells them apart by view.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on apply to the fragment's onClick.
 */
final class BatchBackgroundApplyClickListener extends DebouncingOnClickListener {
    final BatchBackgroundFragment fragment;

    BatchBackgroundApplyClickListener(BatchBackgroundFragmentUnbinder binder, BatchBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
