/*
 * Debounced listener that ImageFrameFragmentBinder puts on the apply button. It passes the click
 * to onBtnClick, the same handler the cancel listener calls, so the view identifies which button
 * was pressed.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

final class FrameApplyClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ImageFrameFragment fragment;
  final ImageFrameFragmentBinder outer;
  FrameApplyClickListener(ImageFrameFragmentBinder outer, ImageFrameFragment fragment){
    this.outer = outer;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onBtnClick(view);
  }
}
