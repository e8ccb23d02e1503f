/*
 * Routes debounced clicks on the ratio screen's apply button to
 * FreeRatioFragment.onClickBtnApply(View). Cancel goes to a separate method, not a shared handler.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RatioApplyClickListener extends DebouncingOnClickListener {
  final FreeRatioFragmentBinder binder;

  final FreeRatioFragment fragment;

  RatioApplyClickListener(FreeRatioFragmentBinder binder, FreeRatioFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickBtnApply(view);
  }
}
