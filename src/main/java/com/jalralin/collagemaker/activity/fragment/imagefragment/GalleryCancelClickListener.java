/*
 * Debounced listener that ImageGalleryFragmentBinder puts on the cancel button. Once the base
 * class lets a click through, the listener forwards it to the fragment's onClickBtnCancel with the
 * clicked view.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

final class GalleryCancelClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ImageGalleryFragment fragment;
  final ImageGalleryFragmentBinder outer;
  GalleryCancelClickListener(ImageGalleryFragmentBinder outer, ImageGalleryFragment fragment){
    this.outer = outer;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickBtnCancel(view);
  }
}
