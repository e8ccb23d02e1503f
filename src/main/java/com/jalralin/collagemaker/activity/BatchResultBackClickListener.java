/*
 * Forwards clicks on the back view to the batch result activity's shared onClick; the Butter Knife
 * debouncing base class filters rapid repeat clicks before doClick runs.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BatchResultBackClickListener extends DebouncingOnClickListener {
    final  BatchResultBinder binder;
    final BatchResultActivity target;

    BatchResultBackClickListener(BatchResultBinder batchResultBinder, BatchResultActivity target) {
        this.binder = batchResultBinder;
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        this.target.onClick(view);
    }
}
