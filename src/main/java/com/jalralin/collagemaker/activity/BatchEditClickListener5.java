/*
 * Sends each click that passes debouncing to BatchEditActivity.onClickView, which handles this
 * view together with the other batch edit views; keeps the binding and activity.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BatchEditClickListener5 extends DebouncingOnClickListener {
  final BatchEditActivityBinding holder;
  final BatchEditActivity activity;

  BatchEditClickListener5(BatchEditActivityBinding holder, BatchEditActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickView(view);
  }
}
