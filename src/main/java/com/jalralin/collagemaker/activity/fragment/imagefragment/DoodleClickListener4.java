package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

/**
 * One of five identical listeners, each passing its view to the same handler.
 */
final class DoodleClickListener4 extends butterknife.internal.DebouncingOnClickListener {
  final ImageDoodleFragment fragment;
  final ImageDoodleBinding outer;
  DoodleClickListener4(ImageDoodleBinding outer, ImageDoodleFragment fragment){
    this.outer = outer;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClick(view);
  }
}
