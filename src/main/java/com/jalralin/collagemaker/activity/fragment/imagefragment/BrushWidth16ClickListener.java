/*
 * Debounced listener that ImageDoodleBinding attaches to one of its views. It forwards the click
 * to onViewClick, the handler shared by all four width listeners, so the view argument is what
 * tells them apart.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

final class BrushWidth16ClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ImageDoodleFragment fragment;
  final ImageDoodleBinding outer;
  BrushWidth16ClickListener(ImageDoodleBinding outer, ImageDoodleFragment fragment){
    this.outer = outer;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClick(view);
  }
}
