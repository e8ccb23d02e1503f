package com.jalralin.collagemaker.activity;

import android.view.View;

import butterknife.a.a_2;

/**
 * Sends a click on the home button to the activity's shared onClick, passing the clicked view.
 */
final class BatchResultHomeClickListener extends a_2 {
    final  BatchResultBinder binder;
    final BatchResultActivity target;

    BatchResultHomeClickListener(BatchResultBinder batchResultBinder, BatchResultActivity target) {
        this.binder = batchResultBinder;
        this.target = target;
    }

    @Override
    public final void a(View view) {
        this.target.onClick(view);
    }
}
