/*
 * Forwards clicks on the A1 background button to the fragment's onClickView(View).
 * DebouncingOnClickListener first drops repeat clicks that arrive in quick succession.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class A1ClickListener extends DebouncingOnClickListener {
  final FreeBgListFragmentBinder binder;

  final FreeBgListFragment fragment;

  A1ClickListener(FreeBgListFragmentBinder binder, FreeBgListFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickView(view);
  }
}
