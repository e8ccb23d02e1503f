/*
 * Click listener that ImageFilterFragmentBinder puts on the apply button. Once the debouncing base
 * class lets a click through, the listener passes it to the fragment's onClickBtnApply.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

final class ApplyButtonClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ImageFilterFragment fragment;
  final ImageFilterFragmentBinder outer;
  ApplyButtonClickListener(ImageFilterFragmentBinder outer, ImageFilterFragment fragment){
    this.outer = outer;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickBtnApply(view);
  }
}
