/*
 * Routes debounced clicks on the blur background button to the fragment's onClickView(View). That
 * handler receives the clicked view as its only argument.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BlurClickListener extends DebouncingOnClickListener {
  final FreeBgListFragmentBinder binder;

  final FreeBgListFragment fragment;

  BlurClickListener(FreeBgListFragmentBinder binder, FreeBgListFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickView(view);
  }
}
