package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

/**
 * Same forwarding as the first doodle listener; the clicked view reaches onViewClick unchanged.
 */
final class DoodleClickListener2 extends butterknife.internal.DebouncingOnClickListener {
  final ImageDoodleFragment fragment;
  final ImageDoodleBinding outer;
  DoodleClickListener2(ImageDoodleBinding outer, ImageDoodleFragment fragment){
    this.outer = outer;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClick(view);
  }
}
