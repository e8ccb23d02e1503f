/*
 * Debounced listener that sends the clicked view to BatchFilterFragment.onClickBtnApply, a handler
 * of its own, so repeated rapid taps reach it once.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on apply to the fragment's onClickBtnApply.
 */
final class BatchFilterApplyClickListener extends DebouncingOnClickListener {
    final BatchFilterFragment fragment;

    BatchFilterApplyClickListener(BatchFilterFragmentUnbinder binder, BatchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickBtnApply(view);
    }
}
