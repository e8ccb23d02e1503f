package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on the delete button of the custom image to the fragment's onClick.
 */
final class DeleteImageClickListener extends DebouncingOnClickListener {
    final BatchBackgroundFragment fragment;

    DeleteImageClickListener(BatchBackgroundFragmentUnbinder binder, BatchBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
