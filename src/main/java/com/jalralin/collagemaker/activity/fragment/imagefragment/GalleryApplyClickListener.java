/*
 * Debounced listener that ImageGalleryFragmentBinder puts on the apply button. Once the base class
 * lets a click through, the listener forwards it to the fragment's onClickBtnApply with the
 * clicked view.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

final class GalleryApplyClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ImageGalleryFragment fragment;
  final ImageGalleryFragmentBinder outer;
  GalleryApplyClickListener(ImageGalleryFragmentBinder outer, ImageGalleryFragment fragment){
    this.outer = outer;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickBtnApply(view);
  }
}
