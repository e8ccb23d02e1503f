/*
 * Sends debounced clicks on the background list's cancel button to the fragment's onClick(View).
 * Apply uses the same handler, so the passed view is what tells the two apart.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BgListCancelClickListener extends DebouncingOnClickListener {
  final FreeBgListFragmentBinder binder;

  final FreeBgListFragment fragment;

  BgListCancelClickListener(FreeBgListFragmentBinder binder, FreeBgListFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
