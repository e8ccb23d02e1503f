/*
 * Debounced listener that ImageFrameFragmentBinder puts on the cancel button. It passes the click
 * to onBtnClick, which the apply listener also calls, so the view identifies which button was
 * pressed.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

final class FrameCancelClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ImageFrameFragment fragment;
  final ImageFrameFragmentBinder outer;
  FrameCancelClickListener(ImageFrameFragmentBinder outer, ImageFrameFragment fragment){
    this.outer = outer;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onBtnClick(view);
  }
}
