/*
 * Routes debounced clicks on the ratio screen's cancel button to
 * FreeRatioFragment.onClickBtnCancel(View). Apply is handled by its own method instead.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RatioCancelClickListener extends DebouncingOnClickListener {
  final FreeRatioFragmentBinder binder;

  final FreeRatioFragment fragment;

  RatioCancelClickListener(FreeRatioFragmentBinder binder, FreeRatioFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickBtnCancel(view);
  }
}
