/*
 * Debounced Butter Knife listener for the result screen's home control; each accepted click goes
 * to ImageResultActivity.onClick.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ImageResultHomeClickListener extends DebouncingOnClickListener  {
  final ImageResultActivityBinding binder;
  final ImageResultActivity activity;

  ImageResultHomeClickListener(ImageResultActivityBinding binder, ImageResultActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    // The shared onClick receives the tapped view and tells the controls apart by it.
    activity.onClick(view);
  }
}
