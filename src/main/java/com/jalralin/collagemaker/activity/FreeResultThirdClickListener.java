/*
 * Butter Knife style listener that passes a debounced click to FreeResultActivity's shared
 * onClick, holding the binder and activity it was created with.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FreeResultThirdClickListener extends DebouncingOnClickListener {

  final FreeResultActivityBinding binder;
  final FreeResultActivity target;

  FreeResultThirdClickListener(FreeResultActivityBinding binder, FreeResultActivity freeResultActivity) {
    this.binder = binder;
    this.target = freeResultActivity;
  }

  @Override
  public final void doClick(View view) {
    this.target.onClick(view);
  }
}
