/*
 * Debounced Butter Knife listener for the result screen's preview control, passing each accepted
 * click to ImageResultActivity.onClick.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ImageResultPreviewClickListener extends DebouncingOnClickListener  {
  final ImageResultActivityBinding binder;
  final ImageResultActivity activity;

  ImageResultPreviewClickListener(ImageResultActivityBinding binder, ImageResultActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    // Routing goes through the same onClick as the other result-screen listeners.
    activity.onClick(view);
  }
}
