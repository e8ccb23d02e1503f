/*
 * Butter Knife debounced click listener that forwards clicks from ImageResultActivity's bound view
 * to the activity's own onClick.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ImageResultClickListener extends DebouncingOnClickListener  {
  final ImageResultActivityBinding binder;
  final ImageResultActivity activity;

  ImageResultClickListener(ImageResultActivityBinding binder, ImageResultActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    // The activity's onClick receives the view and tells the source apart by the view it is given.
    activity.onClick(view);
  }
}
