package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

/**
 * Forwards clicks to onViewClick; only the view argument tells it from its siblings.
 */
final class DoodleClickListener1 extends butterknife.internal.DebouncingOnClickListener {
  final ImageDoodleFragment fragment;
  final ImageDoodleBinding outer;
  DoodleClickListener1(ImageDoodleBinding outer, ImageDoodleFragment fragment){
    this.outer = outer;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClick(view);
  }
}
