package com.jalralin.collagemaker.activity;

import android.view.View;

import butterknife.a.a_2;

/**
 * Sends a bound view's click to FreeResultActivity's shared onClick, passing the view.
 */
final class FreeResultFirstClickListener extends a_2 {

  final FreeResultActivityBinding binder;
  final FreeResultActivity target;

  FreeResultFirstClickListener(FreeResultActivityBinding binder, FreeResultActivity freeResultActivity) {
    this.binder = binder;
    this.target = freeResultActivity;
  }

  @Override
  public final void a(View view) {
    this.target.onClick(view);
  }
}
