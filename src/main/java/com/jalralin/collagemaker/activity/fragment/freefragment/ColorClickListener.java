/*
 * Routes debounced clicks on the color background button to the fragment's onClickView(View). It
 * passes along the view that was clicked.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ColorClickListener extends DebouncingOnClickListener {
  final FreeBgListFragmentBinder binder;

  final FreeBgListFragment fragment;

  ColorClickListener(FreeBgListFragmentBinder binder, FreeBgListFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickView(view);
  }
}
