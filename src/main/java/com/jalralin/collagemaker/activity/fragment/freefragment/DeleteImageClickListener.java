package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on the delete button of the custom image to the fragment's onClick.
 */
final class DeleteImageClickListener extends DebouncingOnClickListener {
    final FreeBackgroundFragment fragment;

    DeleteImageClickListener(FreeBackgroundFragmentBinder binder, FreeBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
