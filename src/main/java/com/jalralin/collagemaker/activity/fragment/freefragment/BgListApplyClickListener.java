/*
 * Sends debounced clicks on the background list's apply button to the fragment's onClick(View).
 * The cancel button's clicks go to that same handler.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BgListApplyClickListener extends DebouncingOnClickListener {
  final FreeBgListFragmentBinder binder;

  final FreeBgListFragment fragment;

  BgListApplyClickListener(FreeBgListFragmentBinder binder, FreeBgListFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
