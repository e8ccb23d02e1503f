/*
 * Butter Knife style listener that passes a debounced click to FreeResultActivity's shared
 * onClick, together with the clicked view, which the activity can use to tell its buttons apart.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FreeResultFirstClickListener extends DebouncingOnClickListener {

  final FreeResultActivityBinding binder;
  final FreeResultActivity target;

  FreeResultFirstClickListener(FreeResultActivityBinding binder, FreeResultActivity freeResultActivity) {
    this.binder = binder;
    this.target = freeResultActivity;
  }

  @Override
  public final void doClick(View view) {
    this.target.onClick(view);
  }
}
