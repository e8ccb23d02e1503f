/*
 * Debounced listener holding the ImageDoodleBinding and the fragment; doClick hands its view to
 * ImageDoodleFragment.onViewClick, which recognises this control among its siblings by that view.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

/**
 * Same forwarding as BrushWidth4ClickListener; the clicked view reaches onViewClick unchanged.
 */
final class BrushWidth8ClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ImageDoodleFragment fragment;
  final ImageDoodleBinding outer;
  BrushWidth8ClickListener(ImageDoodleBinding outer, ImageDoodleFragment fragment){
    this.outer = outer;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClick(view);
  }
}
