/*
 * Forwards clicks on the result preview image to the batch result activity's shared onClick; the
 * Butter Knife debouncing base class filters rapid repeat clicks before doClick runs.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BatchResultPreviewClickListener extends DebouncingOnClickListener {
    final  BatchResultBinder binder;
    final BatchResultActivity target;

    BatchResultPreviewClickListener(BatchResultBinder batchResultBinder, BatchResultActivity target) {
        this.binder = batchResultBinder;
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        this.target.onClick(view);
    }
}
